/*
 * Starts the X5 web engine through two entry points. initX5Environment sets up the environment.
 * initSdk installs the log client, passes the engine settings and pre-initializes the core only
 * when it is not yet initialized.
 */
package core

import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.utils.TbsLog
import com.tencent.smtt.utils.TbsLogClient

/**
 * 腾讯X5内核初始化组件。
 *
 * 此类负责X5内核的环境和SDK初始化。
 */
object X5Initializer {

    /**
     * 初始化X5内核的基本环境。
     *
     * @param context 应用的上下文，用于环境初始化。
     */
    fun initX5Environment(context: Context) {
        // 初始化X5内核环境
        QbSdk.initX5Environment(context, null)
    }

    /**
     * 完成X5内核的SDK初始化。
     *
     * 首先设置日志客户端，然后配置X5的相关参数，最后检查X5内核是否已经初始化，
     * 如果没有则进行预初始化。
     *
     * @param context 应用的上下文，用于进行初始化操作。
     */
    fun initSdk(context: Context) {
        // 设置X5日志客户端
        TbsLog.setTbsLogClient(TbsLogClient(context))

        // 配置X5内核参数
        val settings = HashMap<String, Any>().apply {
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
        }
        // The settings are passed before the core check, so they are in place before preInit runs.
        QbSdk.initTbsSettings(settings)

        // 检查X5内核是否已经初始化
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context, null)
        }
    }
}
