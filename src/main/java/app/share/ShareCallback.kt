package app.share

/**
 * The result of a share. Only onSuccess must be given.
 */
interface ShareCallback {
    fun onStart() {}
    fun onSuccess()
    fun onError(t: Throwable) {}
    fun onCancel() {}
}
