// Stands in for Tencent Mars xlog's Xlog appender (com.tencent.mars.xlog), which Maven does not serve.
// open() names the log folder and file prefix; each line is appended, unencrypted, to
// <logDir>/<prefix>_<yyyyMMdd>.xlog (the files the app's log upload looks for). The console copy goes
// to android.util.Log when setConsoleLogOpen(.., true).
package com.tencent.mars.xlog

import java.io.File
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class Xlog : Log.LogImp {
    @Volatile
    private var consoleOpen = false

    open fun setConsoleLogOpen(logInstancePtr: Long, isOpen: Boolean) {
        consoleOpen = isOpen
    }

    private fun write(level: Int, tag: String?, pid: Int, tid: Long, log: String?) {
        if (consoleOpen) android.util.Log.println(android.util.Log.VERBOSE + level, tag ?: "", log ?: "")
        Appender.append(level, tag, pid, tid, log)
    }

    override fun logV(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?) =
        write(LEVEL_VERBOSE, tag, pid, tid, log)

    override fun logD(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?) =
        write(LEVEL_DEBUG, tag, pid, tid, log)

    override fun logI(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?) =
        write(LEVEL_INFO, tag, pid, tid, log)

    override fun logW(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?) =
        write(LEVEL_WARNING, tag, pid, tid, log)

    override fun logE(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?) =
        write(LEVEL_ERROR, tag, pid, tid, log)

    override fun logF(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?) =
        write(LEVEL_FATAL, tag, pid, tid, log)

    override fun appenderClose() = Appender.close()

    /**
     * isSync is ignored: the buffered writer is always flushed at once on the calling thread,
     * where Mars can also flush asynchronously.
     */
    override fun appenderFlush(isSync: Boolean) = Appender.flush()

    /** The one open log file of the process. */
    private object Appender {
        private val names = "VDIWEF"
        private var dir: File? = null
        private var prefix = ""
        private var level = LEVEL_VERBOSE
        private var day = ""
        private var writer: Writer? = null
        private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

        @Synchronized
        fun open(level: Int, logDir: String, prefix: String) {
            close()
            this.level = level
            this.prefix = prefix
            dir = File(logDir).apply { mkdirs() }
        }

        @Synchronized
        fun append(level: Int, tag: String?, pid: Int, tid: Long, log: String?) {
            val folder = dir ?: return
            if (level < this.level) return
            val now = Date()
            val today = dayFormat.format(now)
            if (writer == null || today != day) {
                writer?.close()
                day = today
                writer = File(folder, "${prefix}_$today.xlog").let { java.io.FileWriter(it, true).buffered() }
            }
            val time = timeFormat.format(now)
            writer?.write("[${names[level]}][$time][$pid, $tid][${tag ?: ""}][${log ?: ""}\n")
        }

        @Synchronized
        fun flush() {
            writer?.flush()
        }

        @Synchronized
        fun close() {
            writer?.close()
            writer = null
        }
    }

    companion object {
        const val LEVEL_VERBOSE = 0
        const val LEVEL_DEBUG = 1
        const val LEVEL_INFO = 2
        const val LEVEL_WARNING = 3
        const val LEVEL_ERROR = 4
        const val LEVEL_FATAL = 5

        /** mode, cacheDir and pubKey (async/sync, mmap cache, encryption) have no effect here. */
        @JvmStatic
        fun open(isLoadLib: Boolean, level: Int, mode: Int, cacheDir: String, logDir: String, nameprefix: String, pubkey: String) {
            // isLoadLib is ignored too: no native library is loaded, while Mars loads its native
            // xlog libraries when it is true.
            Appender.open(level, logDir, nameprefix)
        }
    }
}
