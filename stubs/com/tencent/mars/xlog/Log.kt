// Stands in for Tencent Mars xlog's Log (com.tencent.mars.xlog), which Maven does not serve: the members
// the app calls. Lines go to the LogImp set by setLogImp (the Xlog appender), else to android.util.Log.
package com.tencent.mars.xlog

import android.os.Looper
import android.os.Process

object Log {
    interface LogImp {
        fun logV(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?)
        fun logD(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?)
        fun logI(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?)
        fun logW(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?)
        fun logE(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?)
        fun logF(logInstancePtr: Long, tag: String?, fileName: String?, funcName: String?, line: Int, pid: Int, tid: Long, mainTid: Long, log: String?)
        fun appenderClose()
        fun appenderFlush(isSync: Boolean)
    }

    @Volatile
    private var logImp: LogImp? = null

    @JvmStatic
    fun setLogImp(imp: LogImp?) {
        logImp = imp
    }

    @JvmStatic
    fun getImpl(): LogImp? = logImp

    @JvmStatic
    fun appenderClose() {
        logImp?.appenderClose()
    }

    @JvmStatic
    fun appenderFlushSync(isSync: Boolean) {
        logImp?.appenderFlush(isSync)
    }

    private fun mainTid(): Long = Looper.getMainLooper()?.thread?.id ?: 0L

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        val imp = logImp ?: return run { android.util.Log.v(tag, msg ?: "") }
        imp.logV(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, mainTid(), msg)
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        val imp = logImp ?: return run { android.util.Log.d(tag, msg ?: "") }
        imp.logD(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, mainTid(), msg)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        val imp = logImp ?: return run { android.util.Log.i(tag, msg ?: "") }
        imp.logI(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, mainTid(), msg)
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        val imp = logImp ?: return run { android.util.Log.w(tag, msg ?: "") }
        imp.logW(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, mainTid(), msg)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        val imp = logImp ?: return run { android.util.Log.e(tag, msg ?: "") }
        imp.logE(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, mainTid(), msg)
    }

    @JvmStatic
    fun f(tag: String?, msg: String?) {
        val imp = logImp ?: return run { android.util.Log.wtf(tag, msg ?: "") }
        imp.logF(0, tag, "", "", 0, Process.myPid(), Thread.currentThread().id, mainTid(), msg)
    }
}
