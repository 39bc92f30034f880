/*
 * Empties the cache directory through one lazily created instance, deleting each entry but keeping
 * the directory; a null listing deletes nothing.
 */
package app.cache

import app.extensions.requireAppContext

/**
 * The app's cached data: the files under the cache directory.
 */
class CacheManager private constructor() {
    companion object {
        val instance: CacheManager by lazy { CacheManager() }
    }

    fun clear() {
        requireAppContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
