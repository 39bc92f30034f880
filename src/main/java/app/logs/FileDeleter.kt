/*
 * Deletes every plain file in the list, leaves directories alone, and always returns an empty
 * list.
 */
package app.logs

import java.io.File

class FileDeleter: FileFilterStrategy {
    override fun filter(original: List<File>): List<File> {
        for (file in original) {
            if (file.isFile) {
                file.delete()
            }
        }
        return emptyList()
    }
}
