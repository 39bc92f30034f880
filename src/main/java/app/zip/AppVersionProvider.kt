/*
 * Reads versionName for the app's own package from the package manager, returning an empty string
 * when it is null. getVersion is the same call.
 */
package app.zip

import app.extensions.requireAppContext

/** The app's versionName. */
object AppVersionProvider {
    @JvmStatic
    fun getVersionName(): String {
        val context = requireAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getVersion(): String = getVersionName()
}
