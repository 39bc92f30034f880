package app.config

/**
 * The Tencent IM SDK app id of a build: debug builds use the test application, release builds the
 * production one.
 */
object BuildIdSelector {
    private const val DEBUG_SDK_APP_ID = 1400000001
    private const val RELEASE_SDK_APP_ID = 1400000002

    fun selectBuildId(isDebug: Boolean): Int = if (isDebug) DEBUG_SDK_APP_ID else RELEASE_SDK_APP_ID
}
