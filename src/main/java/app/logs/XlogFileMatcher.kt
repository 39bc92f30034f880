/*
 * Matches by a case-sensitive .xlog name suffix only.
 */
package app.logs

import java.io.File

class XlogFileMatcher: FileMatcher {
    override fun matches(file: File): Boolean {
        return file.name.endsWith(".xlog")
    }
}
