/*
 * Watches the welcome WebView's navigation and reports to its WebClientDataProvider. At each page
 * start it reads the cookies for that URL and forwards a non-empty session cookie value through
 * onSessionIdFound. Each overridden navigation is passed to setCurrentUrl, so the provider can arm
 * capture before the cookie is seen. An exit-view URL closes the provider's activity, and HTTP
 * auth challenges are answered through a credentials dialog.
 */
package com.weldatra.advodroid.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.util.network.WebUtils;
import com.weldatra.advodroid.util.ui.SnackBarUtils;

import org.apache.commons.lang3.StringUtils;

public class WelcomeActivityCustomWebClient extends WebViewClient {

    /**
     * Receives the callbacks; here it is the WelcomeActivity that created this client.
     */
    public WebClientDataProvider dataProvider;

    public WelcomeActivityCustomWebClient(WebClientDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    // sessionId value is inside the cookie string like this: "something=valueStuff; value=blah",
    // extract the value string only.
    public final String extractCookieValue(String cookie) {
        // The limit of 2 keeps any '=' inside the value. For example, "sid=a=b;" becomes "a=b".
        return cookie.split("=", 2)[1].replace(";", "");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        CookieManager cookieMan = CookieManager.getInstance();
        // Cookies are read at page start, so a session set by the previous response is seen before
        // the new page renders.
        String cookieStr = cookieMan.getCookie(url);
        if (!TextUtils.isEmpty(cookieStr)) {
            String[] cookies = cookieStr.split("; ");
            String sessionId = "";

            for (String cookie : cookies) {
                // Matched by name prefix from a string resource. If several cookies match, the
                // last one wins.
                if (cookie.startsWith(view.getContext().getString(R.string.cookie_session_id))) {
                    sessionId = extractCookieValue(cookie);
                }
            }

            // signal data provider if we made it.
            if (StringUtils.isNotEmpty(sessionId)) {
                dataProvider.onSessionIdFound(sessionId);
            }
        }
    }



    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {

        // The dialog is inflated through a themed wrapper so it picks up the custom Material
        // dialog style.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(view.getContext(), R.style.CustomMaterialDialogTheme);
        final View dialogView = LayoutInflater.from(wrapper).inflate(R.layout.http_auth_dialog, null);
        final TextView messageView = (TextView) dialogView.findViewById(R.id.auth_message);
        final EditText usernameView = (EditText) dialogView.findViewById(R.id.username);
        final EditText passwordView = (EditText) dialogView.findViewById(R.id.password);

        messageView.setText("https://" + host + " requires a username and password.");

        new MaterialAlertDialogBuilder(wrapper)
                .setTitle("Sign in")
                .setView(dialogView)
                .setNegativeButton("Cancel", (d, w) -> handler.cancel())
                .setOnCancelListener(d -> handler.cancel())
                .setPositiveButton("Sign in", (d, w) -> handler.proceed(usernameView.getText().toString(), passwordView.getText().toString()))
                .show();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // An exit-view URL ends the flow, and returning true keeps the WebView from loading it.
        if ( request.getUrl().toString().contains("sc://exitview") ) {
            String errorString = WebUtils.getQueryParameter( request.getUrl().toString(), "error" );
            if ( StringUtils.isNotEmpty(errorString) ) {
                // Curly braces are removed from the error before it is shown, so "{Denied}"
                // appears as "Denied".
                SnackBarUtils.showError( errorString.replace("{","").replace("}","") );
            }
            this.dataProvider.getActivity().finish();
            return true;
        }
        boolean handled = WebUtils.handleUrl( this.dataProvider.getActivity(), request.getUrl().toString() );
        // Every other URL is recorded, whether or not handleUrl dealt with it.
        this.dataProvider.setCurrentUrl( request.getUrl().toString() );
        // Returns false, letting the WebView load the URL itself, only when neither WebUtils nor
        // the default client handled it.
        if ( !handled && !(super.shouldOverrideUrlLoading(view, request))  ) {
            return false;
        }
        return true;
    }
}
