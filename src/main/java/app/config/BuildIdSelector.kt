/*
 * Returns the SDK app id for a build: true selects DEBUG_SDK_APP_ID and false selects
 * RELEASE_SDK_APP_ID, both compile-time constants.
 */
package app.config

/** The Tencent IM/TRTC SDKAppID of a build (debug or release application). */
object BuildIdSelector {
    // Placeholder SDKAppIDs of the debug and release applications, until the registered ones are filled in.
    private const val DEBUG_SDK_APP_ID = 1400000001
    private const val RELEASE_SDK_APP_ID = 1400000000

    fun selectBuildId(isDebug: Boolean): Int = if (isDebug) DEBUG_SDK_APP_ID else RELEASE_SDK_APP_ID
}
