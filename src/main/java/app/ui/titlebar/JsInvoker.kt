/*
 * Builds "javascript:" URLs that call the loaded page's global functions, and loads them into the
 * web view.
 */
package app.ui.titlebar

import com.fentetia.core.ui.h5.XBXWebView

class JsInvoker(private val webView: XBXWebView) {
    /**
     * Calls a global JavaScript function of the loaded page with the given raw arguments.
     */
    private fun callJs(methodName: String, vararg params: String) {
        // For example, callJs("f", "1", "'a'") gives "javascript:f(1,'a')". Arguments are inserted
        // raw, so string arguments must carry their own quotes. refresh gives
        // "javascript:refresh()".
        val call = StringBuilder()
        call.append("javascript:")
        call.append(methodName).append("(")
        val length = params.size
        for (i in 0 until length) {
            call.append(params[i])
            if (i != params.size - 1) {
                call.append(",")
            }
        }
        call.append(")")
        webView.loadUrl(call.toString())
    }

    fun refresh() {
        callJs("refresh")
    }
}
