/*
 * Runs the settings log upload end to end against BackendServer. It signs in with a password login
 * to get a token, writes a line through AppLogger, and then waits for LogUploader's single
 * response. After a success both the xlog files and the zip built beside the log directory must be
 * gone.
 */
package app.logs

import android.app.Application
import android.os.Looper
import api.ApiClient
import api.ApiManager
import app.auth.TokenStore
import app.extensions.ToastHelper
import app.login.LoginResponse
import app.net.BaseResponse
import app.net.NetworkTransform
import app.network.TeacherApi
import backend.BackendServer
import com.tencent.mars.xlog.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import request.PasswordLoginRequest

/** Settings' "upload logs": the day's xlog files go up zipped, then the logs and the zip leave the disk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogUploadTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }

    @Test
    fun uploadsTheZippedLogsThenDeletesThem() {
        val app = RuntimeEnvironment.getApplication()
        ToastHelper.init(app)
        ApiClient.Builder().build().init()
        // The upload needs a signed-in token, so a real login through TeacherApi comes first and
        // its token goes into TokenStore.
        val login = ApiManager.getInstance().createService(TeacherApi::class.java)
            .passwordLogin(PasswordLoginRequest("13800000000", "teacher123"))
            .compose(NetworkTransform(LoginResponse::class.java))
            .blockingFirst()
        TokenStore.token = login.data!!.token

        AppLogger.init(app)
        Log.i("LogUploadTest", "a line to upload")
        val logDir = app.getExternalFilesDir("log")!!

        var result: BaseResponse? = null
        // The error handler rethrows, so a failed upload fails the test instead of timing out
        // quietly.
        LogUploader.uploadLogs().subscribe({ result = it }, { throw it })
        // Polls for up to 15 seconds, idling the main looper every 20 ms so that results posted to
        // the main thread get delivered.
        val deadline = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("000000", result!!.code)
        assertTrue(XlogFileScanner().listFiles(logDir.absolutePath).isEmpty())
        // The zip is looked for in the log directory's parent, where the upload builds it.
        assertTrue(logDir.parentFile!!.listFiles()!!.none { it.name.endsWith(".zip") })
        AppLogger.closeAppender()
    }
}
