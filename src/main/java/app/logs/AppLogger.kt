/*
 * Sets up app logging in two layers: Logger prints formatted logcat output, and the xlog Log
 * facade writes this process's log files under the external files log directory. init must run
 * before logging so that Log has an implementation. In debug the facade routes through XlogPrinter
 * to Logger, and otherwise to Xlog itself. flushAppender and closeAppender act on the appender Log
 * holds.
 */
package app.logs

import android.app.ActivityManager
import android.content.Context
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object AppLogger {
    private const val defaultTag = "Neil"
    /**
     * debug is fixed at false, so isDebug is false and the non-debug branches below are the ones
     * that run.
     */
    private val debug = false

    val isDebug: Boolean get() = debug

    fun init(context: Context) {
        initPrinter()
        initXlog(context)
    }

    fun closeAppender() {
        Log.appenderClose()
    }

    fun flushAppender() {
        // Passing true makes the flush synchronous, so buffered entries are on disk when this
        // returns.
        Log.appenderFlushSync(true)
    }

    private fun initPrinter() {
        val strategy = PrettyFormatStrategy.newBuilder()
            .logStrategy(LogcatLogStrategy())
            .methodCount(1)
            .tag("")
            .methodOffset(3)
            .showThreadInfo(false)
            .build()

        // isLoggable ignores priority and tag and returns isDebug, so with debug false Logger
        // prints nothing through this adapter.
        Logger.addLogAdapter(object : AndroidLogAdapter(strategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return isDebug
            }
        })
    }

    private fun initXlog(context: Context) {
        // 先加载 c++ 运行库，再加载 xlog (the xlog stand-in needs no native libraries)
        // Finds this process's name by pid. If it is not found, or the external files directory is
        // unavailable, init returns without setting any Log implementation.
        val pid = android.os.Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String? = null
        for (ps in am.runningAppProcesses)  {
            if (ps.pid == pid) {
                processName = ps.processName
                break
            }
        }
        if (processName == null) return
        val logPath = context.getExternalFilesDir("log")?.absolutePath?: return
        var prefix = "xbx_encrypt"
        // Secondary processes have names like app:push, so the text after the colon is appended
        // and xbx_encrypt becomes xbx_encryptpush, which keeps each process's files apart; the
        // main process keeps the bare prefix.
        if (processName.indexOf(":") != -1) {
            prefix += processName.substring(processName.indexOf(":") + 1)
        }
        val xlog = Xlog()
        // The console flag follows isDebug, and Log gets the Logger-backed printer only in debug;
        // otherwise the Xlog instance itself receives every Log call.
        if (isDebug) {
            xlog.setConsoleLogOpen(0, true )
            Log.setLogImp(XlogPrinter())
        } else {
            xlog.setConsoleLogOpen(0, false)
            Log.setLogImp(xlog)
        }
        // Opens the file appender in logPath with the per-process prefix; this runs in both
        // branches.
        Xlog.open(
            false,
            0,
            0,
            "",
            logPath,
            prefix,
            "cf304ac1aec9c5713b04010e900d3fdf69b18b38eb0d65f589f4080494e001891d9e9c58d167ee822f1a5c03b3db2c4b464eeb0ee281e9634a9c5295c0162d1a"
        )
    }

    class XlogPrinter: Xlog() {

        private fun prefixTag(tag: String?): String {
            // A null tag falls back to defaultTag, and a backspace character is put before the
            // tag.
            return "\b${tag?: defaultTag}"
        }

        override fun logV(
            logInstancePtr: Long,
            tag: String?,
            fileName: String?,
            funcName: String?,
            line: Int,
            pid: Int,
            tid: Long,
            mainTid: Long,
            log: String?
        ) {
            // Each level override drops the file, line and thread details and forwards the message
            // to Logger at the matching level, with fatal mapped to wtf and a null message sent as
            // empty text.
            Logger.t(prefixTag(tag)).v(log?: "")
        }

        override fun logD(
            logInstancePtr: Long,
            tag: String?,
            fileName: String?,
            funcName: String?,
            line: Int,
            pid: Int,
            tid: Long,
            mainTid: Long,
            log: String?
        ) {
            Logger.t(prefixTag(tag)).d(log?: "")
        }

        override fun logI(
            logInstancePtr: Long,
            tag: String?,
            fileName: String?,
            funcName: String?,
            line: Int,
            pid: Int,
            tid: Long,
            mainTid: Long,
            log: String?
        ) {
            Logger.t(prefixTag(tag)).i(log?: "")
        }

        override fun logW(
            logInstancePtr: Long,
            tag: String?,
            fileName: String?,
            funcName: String?,
            line: Int,
            pid: Int,
            tid: Long,
            mainTid: Long,
            log: String?
        ) {
            Logger.t(prefixTag(tag)).w(log?: "")
        }

        override fun logE(
            logInstancePtr: Long,
            tag: String?,
            fileName: String?,
            funcName: String?,
            line: Int,
            pid: Int,
            tid: Long,
            mainTid: Long,
            log: String?
        ) {
            Logger.t(prefixTag(tag)).e(log?: "")
        }

        override fun logF(
            logInstancePtr: Long,
            tag: String?,
            fileName: String?,
            funcName: String?,
            line: Int,
            pid: Int,
            tid: Long,
            mainTid: Long,
            log: String?
        ) {
            Logger.t(prefixTag(tag)).wtf(log?: "")
        }
    }

}
