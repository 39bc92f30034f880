package app.net

import app.extensions.gson
import app.transform.ExceptionTransform
import okhttp3.ResponseBody
import qk.i0_2
import qk.n0_2
import qk.o0_2

/**
 * Any data payload is dropped here; only the "code" and "message" keys are parsed.
 */
class JsonResponseTransformer : o0_2<ResponseBody, BaseResponse> {
    override fun d(upstream: i0_2<ResponseBody>): n0_2<BaseResponse> {
        return upstream.a4(ResponseBody::string)
            .a4 {
                gson.fromJson(it, BaseResponse::class.java)
            }
            .B0(ExceptionTransform())
    }
}
