package app.share

import android.content.Context
import com.umeng.socialize.PlatformConfig

/**
 * The share platforms' keys. (Umeng common's UMConfigure, from Maven, does not load on this JVM:
 * its classes fail bytecode verification, so only the share stand-in is set up.)
 */
object ShareSdk {
    private const val WX_APP_ID = "YOUR_WX_APP_ID"
    private const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
    private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    private const val QQ_APP_KEY = "YOUR_QQ_APP_KEY"

    fun init(context: Context) {
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET)
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY)
    }
}
