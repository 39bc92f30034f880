/*
 * Holds a file-private log tag that other files cannot reach.
 */
package app.net

private const val TAG = "ApiObserver"
