package com.weldatra.advodroid.journey

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.SuperActivity
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

/**
 * A signed-in web page: the subclass names its web view and loads it; without a session nothing
 * loads and the screen closes. Back goes back in the page's history first, then leaves.
 */
abstract class BaseWebViewActivity : SuperActivity() {

    protected var webView: WebView? = null
    protected var sessionId: String? = null

    /** Holds the work of the page's action bar; cleared with the screen. */
    protected val actionDelegate = CompositeDisposable()

    abstract fun getWebViewId(): Int

    abstract fun hasSessionId(): Boolean

    abstract fun loadWebView()

    override fun getScreenTitle(): String = ""

    override fun isSwipeDismissEnabled(): Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionId = StateManager.getSessionId()
        webView = findViewById(getWebViewId())
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        if (!hasSessionId()) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun allowBackPress(): Boolean {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
            return false
        }
        return true
    }

    override fun onDestroy() {
        actionDelegate.clear()
        super.onDestroy()
    }
}
