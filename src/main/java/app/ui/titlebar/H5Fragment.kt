/*
 * Shows a web page in a fragment and styles its title bar to suit the page. onCreate reads the URL
 * argument into a toolbar mode, and initWidgets applies the matching TitleBarStyle, adds the
 * "client" JavaScript bridge and loads the page. The appPage flag is set once from the first URL
 * and gates the bridge and the auth header. After that, navigation only adds or removes the bridge
 * as pages move on and off the app's hosts. The mode field is shared: resolveMode and
 * JsBridgeProxy.setMode write it, and applyMode reads it. For an app page, setJsCallback must be
 * called before initWidgets, because jsCallback is lateinit.
 */
package app.ui.titlebar

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fentetia.core.ui.h5.XBXWebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import databinding.FragmentH5Binding
import app.imagepicker.SystemGalleryPicker
import app.auth.TokenStore
import api.EnvironmentHolder
import app.extensions.popBack

import core.PermissionRequest

import ui.fragment.ViewBindingFragment

open class H5Fragment : ViewBindingFragment<FragmentH5Binding>() {

    /**
     * Holds one of the MODE_ constants, but setMode from the page can store any string; applyMode
     * turns an unknown value into DefaultModeUi.
     */
    private var mode: String = MODE_DEFAULT

    lateinit var url: String
    /**
     * JsBridgeProxy.setShareData calls setShare on whichever style is current, so this is set in
     * initWidgets before the page loads.
     */
    lateinit var modeUI: TitleBarStyle
    private lateinit var jsCallback: JsBridge
    private lateinit var jsInvoker: JsInvoker
    /**
     * This is taken from the web view in initWidgets by a cast, so the view's chrome client must
     * be an XBXWebView.FileChooserClient or the cast throws.
     */
    private lateinit var h5ChromeClient: XBXWebView.FileChooserClient
    /** The page opened on one of the app's hosts, so it has the bridge and the token. */
    private var appPage = false

    private fun resolveMode() {
        url = arguments?.getString("extra_url").orEmpty()
        val m = when {
            url.contains("mode=1") -> MODE_RESET
            url.contains("mode=2") -> MODE_COLOR
            else -> if (url.isAppUrl()) {
                if (url.contains("mode=3")) {
                    MODE_FADE
                } else {
                    MODE_DEFAULT
                }
            } else {
                MODE_COLOR
            }
        }
        // This only stores the mode, without refresh. initWidgets applies it once the binding
        // exists.
        setupToolbarMode(m)
    }

    /**
     * Sets the toolbar mode; applies it right away when [refresh] is true.
     */
    fun setupToolbarMode(mode: String, refresh: Boolean = false) {
        this.mode = mode
        if (refresh) applyMode()
    }


    /** The page is on one of the hosts the environment names. */
    private fun String.isAppUrl(): Boolean = Uri.parse(this).host in with(EnvironmentHolder.current) {
        listOf(apiUrl, userH5Url, teacherH5Url).map { Uri.parse(it).host }
    }

    /**
     * Re-applies the mode UI and asks the page to refresh.
     */
    fun reloadPage() {
        applyMode()
        // This runs the page's global refresh() function. It needs initWidgets to have run first,
        // because jsInvoker is lateinit.
        jsInvoker.refresh()
    }

    fun setJsCallback(callback: JsBridge) {
        this.jsCallback = callback
    }

    fun applyMode() {
        // A new style object is built on every call, so after a mode change the style that
        // setShareData marked is replaced.
        modeUI = when (mode) {
            MODE_RESET -> TitleBarResetStyle()
            MODE_FADE -> TitleBarFadeStyle()
            MODE_COLOR -> TitleBarColorStyle()
            else -> DefaultModeUi()
        }
        modeUI.applyStyle(binding, this)
    }

    fun openFileChooser() {
        // The chrome client gets a block instead of a request made right away. The block asks for
        // storage permissions. If they are granted, it opens the gallery, and the pick comes back
        // through onActivityResult. If they are denied, it cancels the pending upload.
        h5ChromeClient.setPendingBlock {
            PermissionRequest.forFragment(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onAllGranted {
                    SystemGalleryPicker.pickImage(requireActivity())
                }
                .onDenied {
                    h5ChromeClient.cancelUpload()
                }.request()
        }
    }

    /**
     * Returns true when the web history took the back step. Returning false lets the back button's
     * listener pop the fragment instead.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.webView.canGoBack()) {
            // The previous entry is at currentIndex - 1. The bridge is rebound for that entry's
            // URL before goBack, so it is set for the page that comes back.
            binding.webView.copyBackForwardList().run { getItemAtIndex(currentIndex - 1) }?.url?.let { bindBridge(it) }
            binding.webView.goBack()
            true
        } else false
    }

    private fun bindBridge(url: String) {
        // When the first page was not an app page, the bridge was never added. This guard also
        // keeps onBackPressed from reading jsCallback, which may never have been set.
        if (!appPage) return
        if (url.isAppUrl()) {
            // A new proxy is registered under the same name "client" each time.
            binding.webView.addJavascriptInterface(JsBridgeProxy(this, jsCallback), "client")
        } else {
            binding.webView.removeJavascriptInterface("client")
        }
    }

    /** The title bar's close: ends the page, as back does when the page has no history. */
    open fun onCloseClicked() {
        popBack()
    }

    /** The share icon's action; a page that sets share data shows the dialog. */
    open fun showShareDialog() {}

    override fun initWidgets() {
        applyMode()
        binding.webView.apply {
            h5ChromeClient = this.webChromeClient as XBXWebView.FileChooserClient
            jsInvoker = JsInvoker(this)
            // This is decided once, from the URL the fragment opened with.
            appPage = this@H5Fragment.url.isAppUrl()
            if (appPage) {
                addJavascriptInterface(JsBridgeProxy(this@H5Fragment, jsCallback), "client")
                // The bridge stays on the app's own pages only: each link or redirect here, and
                // going back in onBackPressed, attaches or removes it for the page that comes next.
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        bindBridge(url)
                        return false
                    }
                }
            }
            // The page's title goes into the custom title bar's text.
            titleBlock = {
                binding.tvTitle.text = it
            }
            // The header is added only for app pages, with a value such as "XingCloud abc123" for
            // token abc123. Other pages get an empty map, so the token is never sent to them.
            val map = HashMap<String, String>()
            if (appPage) {
                map["XingAuthToken"] = "XingCloud ${TokenStore.token}"
            }
            // post defers the load to the view's message queue, until after this setup returns.
            post {
                binding.webView.loadUrl(this@H5Fragment.url, map)
            }
        }
    }

    override fun initListeners() {
        binding.backButton.setOnClickListener {
            // The back button first steps back through the web history and leaves the fragment
            // only when none is left.
            if (!onBackPressed()) {
                popBack()
            }
        }
        binding.closeButton.setOnClickListener {
            onCloseClicked()
        }
        binding.ivShare.setOnClickListener {
            showShareDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked image goes to the chrome client to finish the upload that openFileChooser
        // started.
        SystemGalleryPicker.onActivityResult(requestCode, resultCode, data) {
            h5ChromeClient.deliverResult(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // url and mode are set before super.onCreate runs, so they are ready before any base-class
        // setup.
        resolveMode()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed after the base teardown, through the binding.
        binding.webView.destroy()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentH5Binding =
        FragmentH5Binding.inflate(inflater, container, false)

    /**
     * Each value is the digit after "mode=" in the URL, and the same string the page passes to
     * setMode.
     */
    companion object {
        const val MODE_DEFAULT = "0"
        const val MODE_RESET = "1"
        const val MODE_COLOR = "2"
        const val MODE_FADE = "3"
    }
}
