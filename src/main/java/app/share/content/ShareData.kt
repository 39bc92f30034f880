package app.share.content

/**
 * Content to share; T is what the platform receives.
 */
abstract class ShareData<T> {
    abstract val content: T
}
