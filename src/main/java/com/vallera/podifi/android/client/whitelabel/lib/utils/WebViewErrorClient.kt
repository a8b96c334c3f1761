/*
 * Keeps a WebView on its tracked page and swaps in a bundled error page when that page fails to
 * load. A small load state machine decides what happens. Errors on the tracked URL load the error
 * page, and mark the error state if nothing has loaded yet. onPageFinished then shows the error
 * through the host, records the first successful load, or steps back from the error page after an
 * earlier success. UI work goes through an ErrorViewHost held weakly and is skipped once the host
 * is gone or not added.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Message
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewCompat.VisualStateCallback
import androidx.webkit.WebViewFeature
import java.lang.ref.WeakReference
import timber.log.Timber

class WebViewErrorClient(url: String, host: ErrorViewHost?) : WebViewClient() {
    /**
     * Set to each finished page's URL, the error page included; it decides which errors and page
     * starts concern the current page.
     */
    var currentUrl = url
    var errorPageUrl = "file:///android_asset/error.htm"
    var viewRef: WeakReference<ErrorViewHost> = WeakReference(host)
    @JvmField var loadState = STATE_IDLE
    var pendingErrorDescription: String? = null

    val view: ErrorViewHost?
        get() {
            // Null when the host has been collected or is not added, so callbacks that use it skip
            // their UI work.
            val view = viewRef.get()
            return if (view == null || !view.isAdded()) {
                null
            } else view
        }

    fun isCurrentUrl(url: String?): Boolean {
        // The URL matches exactly or with one trailing slash added: a current "page" matches
        // "page" and "page/", but a current "page/" does not match "page".
        return (currentUrl == url || "$currentUrl/" == url)
    }

    fun handleReceivedError(webView: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        logger.d("Web view received error, code: %s description: %s failingUrl: %s", errorCode, description, failingUrl)

        // Errors for other URLs are only logged. For the tracked page, loading stops and the error
        // page loads; the state moves to error only from idle.
        if (isCurrentUrl(failingUrl)) {
            webView.stopLoading()
            pendingErrorDescription = description
            webView.loadUrl(errorPageUrl)
            if (loadState == STATE_IDLE) {
                setLoadState(STATE_ERROR)
            }
        } else {
            logger.d("Ignoring error")
        }
    }

    @Synchronized
    fun setLoadState(loadState: Int) {
        this.loadState = loadState
    }

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        logger.d("OnFormResubmission")
        // resend form operation
        resend.sendToTarget()
    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        logger.d("Webview loading url: %s", url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        logger.d("On page finished: %s", url)

        this.view?.let {
            it.resetView()
            currentUrl = url
            it.hideProgress()
            it.onLoadFinished()
            // The first finish while idle marks the base page as loaded and drops stale error
            // text.
            if (loadState == STATE_IDLE) {
                setLoadState(STATE_BASE_LOADED)
                pendingErrorDescription = null
            } else if (loadState == STATE_ERROR) {
                it.showErrorMessage(pendingErrorDescription)
                it.showErrorPage()
            } else if (loadState == STATE_BASE_LOADED) {
                // Once a base page has loaded, finishing the error page resets to idle and goes
                // back one history entry instead of staying on the error.
                if (errorPageUrl == url &&
                    view.canGoBack()) {
                    setLoadState(STATE_IDLE)
                    view.goBack()
                }
            }
        }
    }

    override fun onPageStarted(view: WebView, pageUrl: String, bitmap: Bitmap?) {
        super.onPageStarted(view, currentUrl, bitmap)
        logger.d("On page started: %s", currentUrl)
        this.view?.let {
            it.resetView()
            // Loading is shown only for the tracked URL with no back history, that is, the first
            // page in this web view.
            if (isCurrentUrl(pageUrl)) {
                if (!view.canGoBack()) {
                    it.showLoading()
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK)) {
                        WebViewCompat.postVisualStateCallback(view, 1, VisualStateCallback { })
                    }
                }
            }
        }
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Only below Lollipop does this older overload act; otherwise errors come through the
        // request-based overload.
        if (!AppVersionUtils.isLollipopOrHigher()) {
            super.onReceivedError(webView, errorCode, description, failingUrl)
            handleReceivedError(webView, errorCode, description, failingUrl)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        try {
            val url = request.url

            // Without a live host, nothing is intercepted and the web view loads the URL itself;
            // any exception also ends in false.
            view?.let {
                // Return true to cancel the request
                val shouldCancelRequest = ThreadUtils.shouldOverrideUrl(webView, url) // give the app's own URL handling the first chance

                val urlStr = url.toString()
                val isHttpUrl = (urlStr.startsWith("http:") || urlStr.startsWith("https:")) // only http(s) links are left to the web view
                if (shouldCancelRequest || !isHttpUrl) {
                    return true // we handled it
                }
                // Do NOT cancel this request
                logger.d("Loading url: %s", urlStr)
            }
        } catch (e: Exception) {
            logger.e(e, "Failed url override")
        }
        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(webView: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(webView, request, error)
        handleReceivedError(webView, error.errorCode, error.description.toString(), request.url.toString())
    }

    interface ErrorViewHost {
        fun showErrorMessage(message: String?)
        fun showLoading()
        fun showErrorPage()
        fun hideProgress()
        fun onLoadFinished()
        fun isAdded(): Boolean
        fun resetView()
    }

    companion object {
        const val STATE_NONE = 0
        private const val STATE_IDLE = 1
        private const val STATE_ERROR = 2
        private const val STATE_BASE_LOADED = 3
        private val logger = Timber.Forest
    }
}
