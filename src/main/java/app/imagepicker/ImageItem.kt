/*
 * Holds one image's path; the empty companion serves as AddImageAdapter's item type.
 */
package app.imagepicker

class ImageItem(
    val path: String,
) {
    companion object
}
