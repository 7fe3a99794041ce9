/*
 * Shows one WebView with either HTML text handed over through StateManager or a URL passed as an
 * intent extra, and finishes at once when neither is present. The companion's intent builders
 * store the HTML in StateManager and put the title, URL, menu and redirect flags in extras.
 * onCreate reads these back, preferring the saved-instance bundle, and onSaveInstanceState writes
 * them again. Link clicks go through createWebViewClient, downloads wait in pendingDownloadRequest
 * until storage permission is granted, and file-chooser results flow from SCWebChromeClient
 * through fileChooserLauncher back to the page.
 */
package com.weldatra.advodroid.activity

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.weldatra.advodroid.PermissionManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.network.NetworkUtil
import com.weldatra.advodroid.util.network.WebUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil

import kotlin.text.Charsets

import timber.log.Timber

import java.lang.ref.WeakReference

/**
 * Open so subclasses can change the WebView id, close icon, web client, content loading and
 * full-screen video handling through the protected open hooks.
 */
open class WebViewActivity : SuperActivity() {
    /**
     * Set to null in onDestroy after destroy(), so every use goes through a safe call.
     */
    protected var webView: WebView? = null
    /**
     * Looked up in onCreate after the content check; SCWebChromeClient hides it once loading
     * reaches 100.
     */
    var progressBar: ProgressBar? = null
        private set
    /**
     * Both values come from the saved bundle first, then from the intent extras.
     */
    private var pageUrl: String? = null
    private var pageTitle: String? = null
    /**
     * When true, the window is made full screen with no title bar, and the base options menu is
     * not built.
     */
    private var showMenu = false
    /**
     * Holds the request built by the last https download until storage permission is granted; each
     * new download replaces it.
     */
    private var pendingDownloadRequest: DownloadManager.Request? = null
    /**
     * The page's callback for the open file chooser; it must be answered once, so it is cleared
     * after a value is delivered.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * When set, the activity finishes as soon as WebUtils.handleUrl reports that it handled a
     * link.
     */
    private var redirect = false
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Read from StateManager in onCreate; loadContent prefers it over pageUrl when both are set.
     */
    private var htmlContent: String? = null
    
    override fun isSwipeDismissEnabled(): Boolean {
        return true
    }
    
    /**
     * Swipe dismiss is allowed only when the page can scroll neither left nor right; a missing
     * WebView yields null, which is not equal to true, so the result is false.
     */
    override fun isDismissAllowed(): Boolean {
        return webView?.run {
            !canScrollHorizontally(-1) && !canScrollHorizontally(1)
        } == true
    }
    
    /**
     * requestWindowFeature must run before any content view is set, so all window setup happens
     * before super.onCreate.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        htmlContent = StateManager.getHtmlText()
        // The elvis fallback means a null saved value still falls back to the intent extra.
        pageUrl = savedInstanceState?.getString(EXTRA_URL) ?: intent.getStringExtra(EXTRA_URL)
        pageTitle = savedInstanceState?.getString(EXTRA_TITLE) ?: intent.getStringExtra(
            EXTRA_TITLE
        )
        // The flags have no per-key fallback: once a saved bundle exists, both come only from it.
        if (savedInstanceState != null) {
            showMenu = savedInstanceState.getBoolean(EXTRA_MENU)
            redirect = savedInstanceState.getBoolean(EXTRA_REDIRECT)
        } else {
            showMenu = intent.getBooleanExtra(EXTRA_MENU, false)
            redirect = intent.getBooleanExtra(EXTRA_REDIRECT, false)
        }
        if (showMenu) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (Util.supportsWindowInsetsController()) {
                var controller = WindowInsetsControllerCompat(
                    window,
                    this.window.decorView
                )
                controller.hide(WindowInsetsCompat.Type.statusBars())
                controller =
                    WindowInsetsControllerCompat(window, this.window.decorView)
                controller.hide(WindowInsetsCompat.Type.navigationBars())
            } else {
                this.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
        super.onCreate(savedInstanceState)
        UIUtil.applyOpenTransition(this, R.anim.slide_up, R.anim.hold)
        webView = findViewById(getWebViewId())
        UIUtil.configureSystemBars(window)
        // Returning here skips the remaining setup, including fileChooserLauncher registration,
        // when the layout has no WebView or there is nothing to show.
        if (webView == null || !hasContent()) {
            finish()
            return
        }
        progressBar = findViewById(R.id.progressBar)
        enableThirdPartyCookies()
        configureWebView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(getCloseIconRes())
        // Only an OK result with a data string gives a one-element array. A cancel or empty result
        // passes null, which tells the page that nothing was chosen.
        fileChooserLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                var results: Array<Uri>? = null
                if (result.resultCode == RESULT_OK) {
                    val intent = result.data
                    val dataString = intent?.dataString
                    if (dataString != null) {
                        results = arrayOf(dataString.toUri())
                    }
                }
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
        // Nothing is loaded while the network check fails, and the activity stays open with an
        // empty WebView.
        if (Util.isNetworkAvailable(this, true, true)) {
            loadContent()
        }
    }
    
    override fun getLayoutResId(): Int = R.layout.activity_webview
    
    @IdRes
    protected open fun getWebViewId(): Int = R.id.webview
    
    /**
     * HTML wins over URL. HTML is wrapped in a page with the screen title and loaded as data. A
     * URL gets session headers only when it points at the app's own host.
     */
    protected open fun loadContent() {
        val sessionId = StateManager.getSessionId()
        if (!htmlContent.isNullOrBlank()) {
            val content = htmlContent?.let {
                WebUtils.buildHtmlPage(
                    this,
                    getScreenTitle(),
                    it
                )
            }
            val bytes = content?.toByteArray(Charsets.UTF_8)
            // Base64 lets the markup reach loadData without escaping characters such as '#' or
            // '%'; the UTF-8 bytes keep non-ASCII text intact.
            val base64 = Base64.encodeToString(bytes, Base64.NO_PADDING)
            webView?.setInitialScale(100)
            webView?.loadData(base64, "text/html", "base64")
        } else if (!pageUrl.isNullOrBlank()) {
            // Session headers are added only when scheme and host match the root URL, so the
            // session id is not sent to other sites.
            if (isBaseHost(pageUrl!!)) {
                webView?.loadUrl(pageUrl!!, NetworkUtil.buildHeaders(this, sessionId))
            } else {
                webView?.loadUrl(pageUrl!!)
            }
        } else {
            // Reached only when both values are blank, for example when a subclass calls this
            // without content.
            Timber.d("No data to load, html: %s, Url: %s", htmlContent, pageUrl)
            finish()
        }
    }
    
    /**
     * Checked in onCreate before anything is configured; subclasses may widen it when they load
     * other content.
     */
    protected open fun hasContent(): Boolean {
        return !htmlContent.isNullOrBlank() || !pageUrl.isNullOrBlank()
    }
    
    /**
     * Compares only scheme and host, ignoring case, port and path. An https URL on the root host
     * in different letter case matches, an http URL on that host does not, and a string with no
     * host never matches.
     */
    private fun isBaseHost(url: String): Boolean {
        val base = cacheManager.programDataCacheManager.rootUrl.toUri()
        val target = url.toUri()
        val host = target.host
        return !host.isNullOrEmpty() &&
            target.scheme.equals(base.scheme, ignoreCase = true) &&
            host.equals(base.host, ignoreCase = true)
    }
    
    /**
     * Decides in order: the exit marker closes the screen, then WebUtils.handleUrl gets its
     * chance, then auth pages under the root URL are reloaded with the session, and anything else
     * is left to the default client.
     */
    protected open fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest,
            ): Boolean {
                var handled = false
                val url = request.url.toString()
                // The marker may appear anywhere in the URL. close() runs the backstack or
                // transition logic before finish().
                if (url.contains("sc://exitview")) {
                    close()
                    finish()
                    handled = true
                } else {
                    // If handleUrl returns true, the WebView does not load the URL itself.
                    handled = WebUtils.handleUrl(
                        this@WebViewActivity, request.url.toString()
                    )
                    if (handled && redirect) {
                        finish()
                    }
                    if (!handled) {
                        // A plain prefix check on the raw strings, so the root URL must match
                        // character for character, including scheme and case.
                        var authWebview = cacheManager.programDataCacheManager.rootUrl
                        if (url.startsWith(authWebview) && url.contains("auth/webview")) {
                            loadUrlWithSession(url)
                            handled = true
                        } else {
                            // The default client returns false here, so the WebView loads the URL
                            // itself.
                            handled =
                                super.shouldOverrideUrlLoading(view, request) || handled
                        }
                    }
                }
                return handled
            }
        }
    }
    
    private fun createChromeClient(): WebChromeClient {
        return SCWebChromeClient()
    }
    
    /**
     * Clients and the download listener are attached before any load; JavaScript and DOM storage
     * are enabled for the pages shown here.
     */
    protected open fun configureWebView() {
        webView?.webViewClient = createWebViewClient()
        webView?.webChromeClient = createChromeClient()
        webView?.setDownloadListener(createDownloadListener())
        webView?.getSettings()?.javaScriptEnabled = true
        webView?.getSettings()?.useWideViewPort = true
        webView?.getSettings()?.loadWithOverviewMode = true
        webView?.getSettings()?.setGeolocationEnabled(true)
        webView?.getSettings()?.domStorageEnabled = true
        webView?.getSettings()
            ?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        // Appends the app's identifier to the platform's own user agent instead of replacing it.
        webView?.getSettings()?.userAgentString =
            webView?.getSettings()?.userAgentString + " ExampleApp/26.1.0exampledroid/26.1.0 (flavor_sample-app; release)"
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView?.getSettings()?.builtInZoomControls = true
        webView?.getSettings()?.setSupportZoom(true)
        webView?.getSettings()?.displayZoomControls = false
    }
    
    /**
     * Must run before the first load, so onCreate calls it ahead of configureWebView and
     * loadContent.
     */
    private fun enableThirdPartyCookies() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }
    
    /**
     * Only https URLs are downloaded; any other scheme just shows a message. Code 1112 is the
     * request code that onRequestPermissionsResult checks again.
     */
    fun createDownloadListener(): DownloadListener {
        return DownloadListener { url: String, userAgent: String, contentDisposition: String, mimetype: String, _: Long ->
            if (URLUtil.isHttpsUrl(url)) {
                pendingDownloadRequest =
                    createDownloadRequest(url, userAgent, contentDisposition, mimetype)
                // Downloads are saved to public storage, so the write permission is requested first
                PermissionManager.requestPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.permission_for_loading_files),
                    this@WebViewActivity,
                    1112,
                    object : PermissionManager.PermissionGrantedCallback {
                        // Enqueues whichever request is pending when permission arrives.
                        override fun onPermissionGranted(requestCode: Int) {
                            pendingDownloadRequest?.apply {
                                enqueueDownload(
                                    this
                                )
                            }
                        }
                        
                        override fun onPermissionDenied(requestCode: Int) {
                            SnackBarUtils.showMessage(
                                WeakReference(this@WebViewActivity),
                                R.string.permission_for_loading_files_denied,
                                true
                            )
                        }
                    }
                )
            } else {
                SnackBarUtils.showGlobalMessage(R.string.parameters_verification)
            }
        }
    }
    
    /**
     * The file name is guessed from the URL, the Content-Disposition header and the MIME type. The
     * WebView's cookies and user agent are copied so DownloadManager fetches the file with the
     * same session the page used.
     */
    private fun createDownloadRequest(
        url: String, userAgent: String, contentDisposition: String?, mimetype: String?
    ): DownloadManager.Request {
        val source = url.toUri()
        val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val cookie = CookieManager.getInstance().getCookie(url)
        val request = DownloadManager.Request(source)
        request.addRequestHeader(
            "cookie",
            cookie
        )
        request.addRequestHeader(
            "User-Agent",
            userAgent
        )
        request.setTitle(filename)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Saves into the public Downloads folder under the guessed name, which is why write
        // permission is requested first.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, filename
        )
        request.setMimeType(mimetype)
        return request
    }
    
    /**
     * Hands the request to the system DownloadManager, which shows a notification when the
     * download completes.
     */
    private fun enqueueDownload(request: DownloadManager.Request) {
        val downloadManager =
            getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }
    
    /**
     * Falls back to an empty title when none was passed.
     */
    override fun getScreenTitle(): String = pageTitle ?: ""
    
    @DrawableRes
    protected open fun getCloseIconRes(): Int = R.drawable.close
    
    /**
     * A task root, such as a screen opened from a deeplink, rebuilds the backstack; otherwise only
     * the slide-down exit animation is applied. Callers call finish() themselves.
     */
    open fun close() {
        if (isTaskRoot) {
            DeeplinkBackstackManagment.restoreBackstack(this)
        } else {
            UIUtil.applyCloseTransition(this, 0, R.anim.slide_down)
        }
    }
    
    /**
     * Always returns true so the menu is shown; with showMenu set, the base menu is skipped.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!showMenu) {
            super.onCreateOptionsMenu(menu)
        }
        return true
    }
    
    /**
     * htmlContent is not saved here; it stays in StateManager, which onDestroy clears only when
     * not changing configuration.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_TITLE, pageTitle)
        outState.putString(EXTRA_URL, pageUrl)
        outState.putBoolean(EXTRA_MENU, showMenu)
        outState.putBoolean(EXTRA_REDIRECT, redirect)
        super.onSaveInstanceState(outState)
    }
    
    /**
     * A blank page stops running content. resumeTimers undoes pauseTimers from onPause, which acts
     * on every WebView in the process.
     */
    public override fun onDestroy() {
        webView?.apply {
            loadUrl("about:blank")
            resumeTimers()
            destroy()
            webView = null
            // The HTML is cleared only on a real finish, so a recreated activity can read it again
            // after rotation.
            if (!this@WebViewActivity.isChangingConfigurations) {
                StateManager.setHtmlText("")
            }
        }
        super.onDestroy()
    }
    
    /**
     * Resumes the WebView's timers and page activity in the reverse order of onPause.
     */
    public override fun onResume() {
        super.onResume()
        webView?.apply {
            resumeTimers()
            onResume()
        }
    }
    
    public override fun onPause() {
        webView?.apply {
            onPause()
            pauseTimers()
        }
        super.onPause()
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            close()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * If the page has history, goBack runs and false keeps the activity open. Otherwise close()
     * runs and super decides. A null WebView takes the goBack branch as a no-op and returns false.
     */
    override fun allowBackPress(): Boolean {
        var allowBackPress = false
        // First check for web page history
        if (webView != null && !webView!!.canGoBack()) {
            allowBackPress = true
            close()
        } else {
            webView?.goBack()
        }
        allowBackPress = allowBackPress && super.allowBackPress()
        return allowBackPress
    }
    
    /**
     * Enqueues the pending download only when the first result is the storage permission and it
     * was granted.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1112 &&
            grantResults.isNotEmpty() &&
            permissions[0].contentEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            pendingDownloadRequest?.apply { enqueueDownload(this) }
        }
    }
    
    /**
     * Reports load progress to the activity's bar, forwards full-screen video calls to the hooks,
     * and runs the file chooser.
     */
    private inner class SCWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            var progress = newProgress
            // At 100 the bar is hidden and its value is reset to 0; nothing here makes it visible
            // again.
            if (progress == 100) {
                progressBar?.visibility = View.GONE
                progress = 0
            }
            progressBar?.progress = progress
        }
        
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            showCustomView(view, callback)
        }
        
        override fun onHideCustomView() {
            hideCustomView()
        }
        
        /**
         * Any earlier callback still waiting is answered with null first, because each callback
         * must get exactly one answer.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            if (this@WebViewActivity.filePathCallback != null) {
                this@WebViewActivity.filePathCallback?.onReceiveValue(null)
                this@WebViewActivity.filePathCallback = null
            }
            this@WebViewActivity.filePathCallback = filePathCallback
            val intent = fileChooserParams.createIntent()
            
            // If no app can handle the chooser intent, the callback is dropped and false tells the
            // WebView that no chooser was shown.
            try {
                fileChooserLauncher.apply {
                    this?.launch(intent)
                }
            } catch (e: ActivityNotFoundException) {
                this@WebViewActivity.filePathCallback = null
                return false
            }
            
            return true
        }
    }
    
    /**
     * Default is a no-op; subclasses add full-screen video display here.
     */
    protected open fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // any custom code to display full screen video
    }
    
    /**
     * Sets the session both as a cookie for the URL and in request headers. Compatibility mode
     * allows mixed http content on these pages.
     */
    protected fun loadUrlWithSession(url: String) {
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val sessionId = StateManager.getSessionId()
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(
            url, "_sca_session_id=" + sessionId
        )
        webView?.loadUrl(url, NetworkUtil.buildHeaders(this, sessionId))
    }
    
    /**
     * Default is a no-op; pairs with showCustomView.
     */
    protected open fun hideCustomView() {
        // any custom code to destroy full screen video
    }
    
    /**
     * These keys are shared by the intent extras and the saved-instance bundle.
     */
    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_MENU = "menu"
        private const val EXTRA_REDIRECT = "redirect"

        /**
         * Marked JvmStatic so Java callers can use it without the Companion reference.
         */
        @JvmStatic
        fun createIntent(
            context: Context?, title: String?, htmlContent: String?, url: String?, menu: Boolean,
        ): Intent {
            val intent = createBaseIntent(context, title, htmlContent, menu)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }
        
        /**
         * Adds the redirect flag, making the screen finish once WebUtils.handleUrl handles a link.
         */
        fun createRedirectIntent(
            context: Context?, title: String?, html: String?, url: String?, menu: Boolean,
            redirect: Boolean,
        ): Intent {
            val intent = createIntent(context, title, html, url, menu)
            intent.putExtra(EXTRA_REDIRECT, redirect)
            return intent
        }
        
        /**
         * The HTML is written to StateManager, where onCreate reads it, instead of going into the
         * intent. The URL is added by createIntent.
         */
        fun createBaseIntent(
            context: Context?, title: String?, htmlContent: String?, menu: Boolean,
        ): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            StateManager.setHtmlText(htmlContent)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_MENU, menu)
            return intent
        }
    }
}
