package api

/**
 * Both access paths return the same instance, so this lazy only delays the first getInstance call.
 */
private val instanceLazy: Lazy<ApiManager> = lazy {
    ApiManager.getInstance()
}

fun getApiManager(): ApiManager {
    return instanceLazy.value
}

/** The shared ApiManager under the object name callers use. */
object ApiManagerProvider {
    @get:JvmName("apiManagerInstance")
    val apiManager: ApiManager get() = instanceLazy.value

    fun getApiManager(): ApiManager = instanceLazy.value
}
