/*
 * Checks how MiniNetworkTransform and ApiObserver turn responses and failures into what the
 * screens see. A body whose code is 000000 passes as a value. Any other code, an HTTP error or a
 * connection failure ends the stream with a NetworkException whose code and msg come from the
 * body, the HTTP status or a fixed network code. ApiObserver then toasts the message and finishes,
 * except for 401.
 */
package app.net

import android.app.Application
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import app.extensions.ToastHelper
import com.fentetia.xbx.teacher.R
import org.robolectric.shadows.ShadowToast
import com.fentetia.core.network.exception.NetworkException
import io.reactivex.rxjava3.core.Observable
import java.net.ConnectException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

/** How an answer or a failure of a request reaches the screens: as a NetworkException, toasted or not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkErrorTest {

    @Before
    fun setUp() {
        // Toasts go through ToastHelper, which needs the application before any observer can show
        // one.
        ToastHelper.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Wraps JSON text as a response body with a JSON media type, the input the transform parses.
     */
    private fun body(json: String): ResponseBody = json.toResponseBody("application/json".toMediaType())

    /**
     * Runs the source through the transform and returns the error it ends with. This relies on the
     * error arriving before subscribe returns; if it does not, the cast fails on null.
     */
    private fun failureOf(source: Observable<ResponseBody>): NetworkException {
        var error: Throwable? = null
        source.compose(MiniNetworkTransform()).subscribe({}, { error = it })
        return error as NetworkException
    }

    @Test
    fun answersAndFailuresBecomeNetworkExceptions() {
        val ok = Observable.just(body("""{"code":"000000","message":"ok"}""")).compose(MiniNetworkTransform()).test()
        ok.assertValue { it.code == "000000" }

        // A non-success code turns the answer into an error that carries the body's own code and
        // message.
        val refused = failureOf(Observable.just(body("""{"code":"100001","message":"密码错误"}""")))
        assertEquals("100001", refused.code)
        assertEquals("密码错误", refused.msg)

        // An HTTP failure uses its status as the code. With the 500 below, the message is also
        // read from the error body's message field.
        val expired = failureOf(Observable.error(HttpException(Response.error<Any>(401, body("{}")))))
        assertEquals("401", expired.code)

        val serverError = failureOf(Observable.error(HttpException(Response.error<Any>(500, body("""{"message":"服务异常"}""")))))
        assertEquals("500", serverError.code)
        assertEquals("服务异常", serverError.msg)

        // A connection failure has no HTTP status, so it maps to -100 with a non-empty text.
        val offline = failureOf(Observable.error(ConnectException("refused")))
        assertEquals("-100", offline.code)
        assertTrue(offline.msg.isNotEmpty())
    }

    @Test
    fun observerFinishesOnErrorsButLeaves401ToTheLogout() {
        var finished = false
        // onFinish is overridden only to record whether the observer ended the request.
        val observer = object : ApiObserver<BaseResponse>() {
            override fun onNext(t: BaseResponse) = Unit
            override fun onFinish() {
                finished = true
            }
        }
        // A 401 is passed over silently: onFinish is not called and no toast appears.
        observer.onError(NetworkException(RuntimeException(), "401", "expired"))
        assertFalse(finished)
        assertEquals(0, ShadowToast.shownToastCount())
        observer.onError(NetworkException(RuntimeException(), "100001", "密码错误"))
        assertTrue(finished)
        // The toast uses its own view, so the text is read from the TextView with the id text.
        val text = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text
        assertEquals("密码错误", text.toString())
        // The same text while its toast is still up is not shown twice.
        observer.onError(NetworkException(RuntimeException(), "100001", "密码错误"))
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
