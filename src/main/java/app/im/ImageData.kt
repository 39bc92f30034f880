package app.im

/**
 * A two-element size array plus a local path or thumbnail URL.
 */
class ImageData(
    val size: Array<Int>,
    val path: String?
)
