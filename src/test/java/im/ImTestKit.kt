/*
 * Helpers shared by the IM tests: the two peer ids, running the main looper, polling until a
 * condition holds, and an IM login made directly through the SDK.
 */
package im

import android.os.Looper
import backend.BackendServer
import com.tencent.imsdk.v2.IMServer
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waiting for the stand-ins' answers (main-thread callbacks, HTTP on io threads). */
object ImTestKit {
    const val PARENT = "20001"
    const val OTHER = "20002"

    /**
     * Runs every task queued on the main looper.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun await(what: String, condition: () -> Boolean) {
        // Polls for up to 10 seconds, with a short sleep so other threads can post results; after
        // the deadline the condition is checked once more, so a failure names what was awaited.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    /** Logs [userId] in to the IM stand-in straight through the SDK, with the backend's signature. */
    fun sdkLogin(userId: String) {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1400000000, V2TIMSDKConfig(), object : V2TIMSDKListener() {})
        var done = false
        V2TIMManager.getInstance().login(userId, BackendServer.imUserSig(userId), object : V2TIMCallback {
            override fun onSuccess() {
                done = true
            }

            // A failed login ends the test with an AssertionError carrying the code and
            // description.
            override fun onError(code: Int, desc: String?) = throw AssertionError("login $code $desc")
        })
        await("IM login") { done }
        // The peers are registered after the login so their names exist for the conversation
        // tests.
        IMServer.registerUser(PARENT, "Parent Wang", "")
        IMServer.registerUser(OTHER, "Parent Zhao", "")
    }
}
