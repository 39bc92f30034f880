/*
 * A FileScanner fixed to collect only .xlog files through XlogFileMatcher.
 */
package app.logs

class XlogFileScanner: FileScanner(XlogFileMatcher())
