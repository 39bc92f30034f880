/*
 * Checks the log files on disk that the upload works from. The first test writes through AppLogger
 * and expects XlogFileScanner to find exactly one prefixed .xlog file holding the line. The second
 * test builds files by hand with back-dated modification times and runs them through
 * FileSizeLimiter.
 */
package app.logs

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.tencent.mars.xlog.Log
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The log files the upload takes: written by the logger, found by the scanner, old ones pruned. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogFilesTest {

    @Test
    fun loggerWritesXlogFilesThatTheScannerFinds() {
        val context = RuntimeEnvironment.getApplication()
        AppLogger.init(context)
        Log.i("LogFilesTest", "hello")
        // Flushes the buffered appender so the logged line is on disk before the directory is
        // scanned.
        AppLogger.flushAppender()
        val dir = context.getExternalFilesDir("log")!!
        val files = XlogFileScanner().listFiles(dir.absolutePath)
        assertEquals(1, files.size)
        assertTrue(files[0].name.startsWith("xbx_encrypt_") && files[0].name.endsWith(".xlog"))
        assertTrue(files[0].readText().contains("hello"))
        AppLogger.closeAppender()
    }

    @Test
    fun filesOlderThanEightDaysArePrunedFromDisk() {
        val dir = createTempDir()
        val now = System.currentTimeMillis()
        // One file is back-dated ten days and the other one day, so the limit lies between them.
        val old = File(dir, "a.xlog").apply { writeText("old"); setLastModified(now - TimeUnit.DAYS.toMillis(10)) }
        val recent = File(dir, "b.xlog").apply { writeText("new"); setLastModified(now - TimeUnit.DAYS.toMillis(1)) }
        val kept = FileSizeLimiter().filter(XlogFileScanner().listFiles(dir.absolutePath))
        assertEquals(listOf(recent), kept)
        // The limiter deletes the pruned file from disk as well as leaving it out of the returned
        // list.
        assertFalse(old.exists())
        dir.deleteRecursively()
    }
}
