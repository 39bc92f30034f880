/*
 * Exposes the ApiManager singleton through a top-level function that resolves it lazily.
 */
package api

private val instanceLazy: Lazy<ApiManager> = lazy {
    ApiManager.getInstance()
}

fun getApiManager(): ApiManager {
    return instanceLazy.value
}
