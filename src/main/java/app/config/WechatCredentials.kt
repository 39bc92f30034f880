/*
 * Picks the app id by build type and wraps it in a new WechatCredentials, so each call builds a
 * fresh instance holding one of two constant strings.
 */
package app.config

/** The WeChat Open Platform app of a build. */
class WechatCredentials(val appId: String)

object WechatCredentialsFactory {
    // Placeholder WeChat app ids of the debug and release apps, until the registered ids are filled in.
    private const val DEBUG_APP_ID = "wx_teacher_debug"
    private const val RELEASE_APP_ID = "wx_teacher_release"

    fun getWechatCredentials(isDebug: Boolean): WechatCredentials =
        WechatCredentials(if (isDebug) DEBUG_APP_ID else RELEASE_APP_ID)
}
