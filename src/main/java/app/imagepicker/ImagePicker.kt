/*
 * Picker contract: register a path-list callback, then open with a selection limit.
 */
package app.imagepicker

interface ImagePicker {

    fun setCallback(block: (List<String>) -> Unit)

    fun open(maxCount: Int): ImagePicker
}
