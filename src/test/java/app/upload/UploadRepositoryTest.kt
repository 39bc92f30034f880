/*
 * Runs UploadRepository's calls against BackendServer, signed in as the seed account. Before each
 * test the app context is set, the ApiClient is built and the account's token is stored, so
 * requests carry the token header. Afterwards the token is cleared. The test uploads two image
 * files and a log zip, and it reads each returned URL back over HTTP.
 */
package app.upload

import android.app.Application
import api.ApiClient
import app.auth.TokenStore
import app.extensions.setAppContext
import backend.BackendServer
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's upload calls (ApiClient, the token header, the multipart body, the transformers) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadRepositoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.start()
        }
    }

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun logIn() {
        // The context is set and the client built before the token is stored, so the upload
        // requests go through the built client with the token.
        setAppContext(RuntimeEnvironment.getApplication())
        ApiClient.Builder().build().init()
        TokenStore.token = BackendServer.login(BackendServer.account(BackendServer.SEED_MOBILE)!!)
    }

    @After
    fun logOut() {
        // Clears the token so that no later test starts out signed in.
        TokenStore.token = ""
    }

    @Test
    fun uploadedFilesAreServedAtTheReturnedUrls() {
        val files = listOf("a.jpg" to "first image", "b.jpg" to "second image").map { (name, text) ->
            folder.newFile(name).apply { writeText(text) }
        }

        // The URLs come back in the same order as the files, which the element-wise assertion
        // below relies on.
        val urls = UploadRepository().uploadFiles(files).blockingFirst().map { it.url }
        val logUpload = UploadRepository().uploadLogFile(folder.newFile("log.zip").apply { writeText("log") }).blockingFirst()

        // Fetching each URL returns the file's own text, showing that the uploaded bytes are
        // served back.
        assertEquals(listOf("first image", "second image"), urls.map { URL(it).readText() })
        assertEquals("000000", logUpload.code)
    }
}
