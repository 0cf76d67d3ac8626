/*
 * Shows a forum page in a WebView, opening the URL from the intent extra, or a default forum
 * address when the extra is missing or empty. Before loading, a token cookie is set only when the
 * URL's scheme and host match the default address. A loader with a message from remote config or a
 * string resource shows until page progress reaches 100. Back presses step back through WebView
 * history before closing, and the companion builds the launching intents.
 */
package com.dornerio.tbapp.android.discuss

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import databinding.ActivityDiscussBinding
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.utils.UiHelper

class DiscussActivity : BaseActivity() {
    private val defaultDiscussUrl = "https://forum.example/discuss"
    private var discussUrl = defaultDiscussUrl
    private lateinit var viewDataBinding: ActivityDiscussBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadDiscussPage(url: String?) {
        val webView: WebView = viewDataBinding.discussContainerWebview

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = DiscussWebViewClient()

        val cookieManager = CookieManager.getInstance()
        // The token cookie is attached only for the forum's own scheme and host, so other URLs
        // passed in do not receive it.
        if (isForumUrl(url)) {
            cookieManager.setCookie(url, "tb_token=" + MySharedPreferences.getServerToken())
        }
        webView.loadUrl(url)
        viewDataBinding.discussLoader.visibility = View.VISIBLE
        // Remote config supplies the loader text, and an empty value falls back to the bundled
        // string.
        var loaderText = RemoteConfigValues.getInstance().remoteConfig
                .getString(RemoteConfigValues.discussLoaderTextKey)
        if(TextUtils.isEmpty(loaderText)){
            loaderText = getString(R.string.it_may_take_a_while_bear_with_us)
        }
        viewDataBinding.discussLoaderText.visibility = View.VISIBLE
        viewDataBinding.discussLoaderText.text = loaderText
        // Hides the spinner once the WebView reports progress 100; any lower value leaves it
        // showing.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                if (progress == 100 && this@DiscussActivity.viewDataBinding.discussLoader != null) {
                    this@DiscussActivity.viewDataBinding.discussLoader.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Compares only scheme and host, ignoring case, path and query. For example, the default
     * address with an uppercase host and a different path matches, while a relative URL with no
     * host returns false.
     */
    private fun isForumUrl(url: String?): Boolean {
        if (url == null) return false
        val target = Uri.parse(url)
        val forum = Uri.parse(defaultDiscussUrl)
        val host = target.host ?: return false
        return forum.scheme.equals(target.scheme, ignoreCase = true) &&
                host.equals(forum.host, ignoreCase = true)
    }

    /**
     * Method for setting plain toolbar on activity views
     */
    private fun setupToolbar() {
        val toolbar = findViewById<View>(ViewIds.toolbar_actionbar) as Toolbar
        UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.discuss), "").setOnClickListener { onBackPressed() }

        setSupportActionBar(toolbar)
    }

    /**
     * Steps back through the WebView's history first, so the activity closes only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (this.viewDataBinding.discussContainerWebview.canGoBack()) {
            this.viewDataBinding.discussContainerWebview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewDataBinding = DataBindingUtil.setContentView(this, com.dornerio.tbapp.R.layout.activity_discuss)

        // A missing or empty extra keeps the default URL, so loadDiscussPage always gets a
        // non-empty address.
        if (this.intent != null && !TextUtils.isEmpty(this.getIntent().getStringExtra(DISCUSS_URL))) {
            this.discussUrl = this.intent.getStringExtra(DISCUSS_URL)!!
        }

        this.setupToolbar()
        this.loadDiscussPage(this.discussUrl)

        Analytics.trackScreen(ScreenEvent("Specific Course Discuss"), this)
    }

    inner class DiscussWebViewClient : WebViewClient() {
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Forwards to the older four-argument onReceivedError with the error code, description
            // and failing URL. The non-null assertions throw if the view or the error is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view!!, error?.errorCode!!, error!!.description.toString(), request?.url.toString())
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, webResourceRequest: WebResourceRequest): Boolean {
            // Loads every navigation inside this same WebView and returns true, so the system does
            // not hand the link to another app.
            view.loadUrl(webResourceRequest.url.toString())
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // After a page finishes, runs a script that uses the page's $ function to remove the
            // elements matching this header selector.
            view?.loadUrl("javascript:(function () { \$('.Header-secondary ul.Header-controls').remove();" + "})()")
        }
    }

    companion object {
        val DISCUSS_URL = "discuss_url"

        /**
         * Passes the URL in the DISCUSS_URL extra that onCreate reads.
         */
        fun launch(context: Context, discussUrl: String) {
            val intent = Intent(context, DiscussActivity::class.java)

            intent.putExtra(DISCUSS_URL, discussUrl)

            context.startActivity(intent)
        }

        /** Opens the forum's discuss page on one question, named by the questionId query. */
        fun start(context: Context, questionId: String) {
            // Appends questionId as an encoded query parameter to the forum address, then opens
            // the result through launch.
            launch(context, Uri.parse("https://forum.example/discuss").buildUpon()
                .appendQueryParameter("questionId", questionId).build().toString())
        }
    }
}
