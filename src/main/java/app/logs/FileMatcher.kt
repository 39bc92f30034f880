/*
 * Predicate that decides whether a scanned file is kept by FileScanner.
 */
package app.logs

import java.io.File

interface FileMatcher {
    fun matches(file: File): Boolean
}
