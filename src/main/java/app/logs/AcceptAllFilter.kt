/*
 * Implements FileMatcher by accepting every file, so nothing is excluded.
 */
package app.logs

import java.io.File

class AcceptAllFilter : FileMatcher {

    override fun matches(file: File): Boolean {
        return true
    }

}
