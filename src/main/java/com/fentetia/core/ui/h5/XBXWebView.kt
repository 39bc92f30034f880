/*
 * A Tencent X5 WebView set up for the app's pages. It appends platform, role and app version to
 * the user agent, enables JavaScript, DOM and database storage, and bypasses the cache. A
 * LoadingLayout sits centred over the page and is hidden once loading reaches 100.
 * FileChooserClient sends titles to titleBlock and passes file-chooser requests to a block set
 * through setPendingBlock. It keeps whichever upload callback the page supplied, single or array,
 * until deliverResult or cancelUpload answers and clears it. Scroll offsets go to one
 * ScrollListener.
 */
package com.fentetia.core.ui.h5

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.tencent.mars.xlog.Log
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.fentetia.core.ui.widget.LoadingLayout
import core.RoleStore
import core.UserRole
import app.extensions.requireAppContext
import app.zip.AppVersionProvider

/**
 * 基础WebView 增加了文件上传功能
 */
class XBXWebView(
    context: Context, attributeSet: AttributeSet? = null
) : WebView(context, attributeSet) {

    /**
     * It is added as a child in init, and FileChooserClient hides it with showResult(false) when
     * progress reaches 100.
     */
    val loadingLayout = LoadingLayout(context)

    private var scrollListener: ScrollListener? = null

    interface ScrollListener {
        fun onScrolled(l: Int, t: Int)
    }

    /**
     * This receives each page title the chrome client reports; when it is null, titles are
     * dropped.
     */
    var titleBlock: ((String) -> Unit)? = null

    init {
        configureWebView(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The loading view keeps its own wrap-content size and is centred inside the WebView.
        layoutParams.gravity = Gravity.CENTER
        addView(loadingLayout, layoutParams)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        val fileChooserClient = FileChooserClient()

        webView.x5WebViewExtension?.apply {
            setVerticalScrollBarEnabled(false)
            setHorizontalScrollBarEnabled(false)
        }


        // The stock agent gets " platform/android client/user version/<app version> " appended,
        // with a trailing space; any role other than USER is sent as teacher.
        val rawUA = settings.userAgentString
        val role = RoleStore.role
        val platform = "platform/android"
        val client =
            "client/${if (role == UserRole.USER) "user" else "teacher"}"
        val version = "version/${AppVersionProvider.getVersion()}"
        val appInfo = listOf(platform, client, version).joinToString(" ")
        val UA = "$rawUA $appInfo "
        settings.userAgentString = UA

        Log.d("Robin", "UA = ${settings.userAgentString}")
        webView.webChromeClient = fileChooserClient
        // This is an empty subclass, so navigation keeps the default WebViewClient behaviour.
        webView.webViewClient = BlankWebViewClient()

        val setting: WebSettings = webView.settings
        setting.useWideViewPort = true
        //全局支持缩放
        setting.setSupportZoom(true)
        setting.javaScriptEnabled = true
        setting.savePassword = false
        // Every load fetches from the network instead of the cache.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH)

        setting.setDatabaseEnabled(true)
        // getDir returns the app's private "databases" directory, creating it if absent.
        val dir = requireAppContext().getDir("databases", Context.MODE_PRIVATE)
        setting.databasePath = dir.path
        setting.domStorageEnabled = true

        // 允许https和http混合加载（兼容模式，http脚本等主动内容不加载）
        setting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // 移除 WebView 内置的 JavaScript 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
    }

    class BlankWebViewClient : WebViewClient()

    /**
     * It is an inner class because it touches the outer view's loadingLayout and titleBlock.
     */
    inner class FileChooserClient : WebChromeClient() {

        /** openFileChooser 的回调 */
        private var uploadMessage: ValueCallback<Uri>? = null

        /** onShowFileChooser 的回调 */
        private var uploadMessageArray: ValueCallback<Array<Uri>>? = null

        /** 文件选择器拉起时的回调 */
        private var pendingBlock: (() -> Unit)? = null

        private fun invokePendingBlock() {
            pendingBlock?.invoke()
        }

        fun setPendingBlock(block: () -> Unit) {
            this.pendingBlock = block
        }

        fun setUploadMessage(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
            uploadMessage = uploadMsg
            invokePendingBlock()
        }

        /**
         * Answers whichever callback is waiting, wrapping the Uri in a one-element array for the
         * array form. It then clears both, so a repeat call does nothing.
         */
        fun deliverResult(result: Uri) {
            uploadMessage?.onReceiveValue(result)
            uploadMessageArray?.onReceiveValue(arrayOf(result))
            uploadMessage = null
            uploadMessageArray = null
        }

        fun cancelUpload() {
            // A null value tells the page no file was chosen; clearing both lets the next request
            // start fresh.
            uploadMessage?.onReceiveValue(null)
            uploadMessageArray?.onReceiveValue(null)
            uploadMessage = null
            uploadMessageArray = null
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Progress below 100 leaves the loading view as it is.
            if (newProgress >= 100) {
                loadingLayout.showResult(false)
            }

        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A null title is passed on as an empty string.
            titleBlock?.invoke(title ?: "")
        }

        override fun onShowFileChooser(
            webView: WebView?,
            valueCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true claims the request, so this callback must later get deliverResult or
            // cancelUpload.
            uploadMessageArray = valueCallback
            invokePendingBlock()
            return true
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) {
            // This is the older single-file entry point; it stores the callback and runs the
            // pending block like onShowFileChooser.
            setUploadMessage(uploadMsg, acceptType)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The superclass runs first; the listener gets only the new horizontal and vertical
        // offsets.
        scrollListener?.onScrolled(l, t)
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnScrollListener(listener: ScrollListener) {
        this.scrollListener = listener
    }

}
