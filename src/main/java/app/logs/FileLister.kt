/*
 * Contract for listing the files found under a directory given as a path string.
 */
package app.logs

import java.io.File

interface FileLister {

    fun listFiles(directory: String): List<File>

}
