package com.dornerio.tbapp.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat.startActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.ui.R
import com.dornerio.tbapp.resource_module.R as RM
import kotlinx.android.synthetic.main.activity_web_view.*
import app.utils.ToastUtils
import app.utils.UiHelper

class WebViewActivity : BaseActivity() {
    /**
     * Set when the user opens system settings from the retry dialog; onResume clears it and then
     * recreates the activity if online or shows the dialog again.
     */
    private var shouldCheckConnection = false

    lateinit var toolbar: Toolbar
    /**
     * Refreshed from the URL extra on each link click and used only in the crash report message.
     */
    var currentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setupToolbar()
        // The loader stays visible until onPageFinished or a main-frame error hides it.
        showLoader()
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(false)
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                // Errors from images, scripts and other subresources are ignored, so one failed
                // asset neither hides the loader nor shows a dialog.
                if (request?.isForMainFrame == false) return

                hideLoader()

                if (!NetworkUtils.isOnline(view?.context)) {
                    showRetryDialog(
                        getString(RM.string.no_internet_connection),
                        getString(RM.string.please_connect_to_internet),
                        this@WebViewActivity
                    )
                } else {
                    ToastUtils.show(view?.context, view?.context?.getString(R.string.something_went_wrong))
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Non-http links are handed to other apps
                val url = request?.url.toString()
                currentUrl = getUrlExtra().toString()
                // Any URL starting with "http" falls through to return false and stays in the
                // WebView; everything else is opened outside. For example, "tel:123" takes the
                // else branch and starts ACTION_VIEW.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        // Check if this intent is resolvable
                        if (url.startsWith("intent://")) {
                            val context = webView.context
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            if (intent != null) {
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // Clearing component and selector and adding BROWSABLE stops the
                                // parsed intent from naming an exact target, so only activities
                                // that accept browsable links can match.
                                intent.component = null
                                intent.selector = null
                                val packageManager = context.packageManager
                                // MATCH_DEFAULT_ONLY limits the check to activities that accept
                                // implicit intents, which matches how startActivity will resolve
                                // this intent.
                                val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                                if (info != null) {
                                    context.startActivity(intent)
                                } else {
                                    // When no activity matches, the link's browser_fallback_url
                                    // extra is opened with ACTION_VIEW instead.
                                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                    // Invoke the default browser
                                    context.startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                                    )
                                }

                                // Returning true tells the WebView not to load the URL itself.
                                return true
                            }
                        } else {
                            val t = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            webView.context.startActivity(t)
                            return true
                        }
                    } catch (e: Exception) {

                        // A failure to parse or launch is recorded with the page URL, the
                        // requested URI and the message. The link is still consumed, so the
                        // WebView does not try to load it.
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception(
                                "WebViewActivity: " +
                                    "URL - ${currentUrl} \n" +
                                    "Request URI - ${request?.url} \n" +
                                    "Error - ${e.message}"
                            )
                        )

                        return true
                    }
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                hideLoader()
            }
        }

        // Nothing loads if the URL extra is missing, so the loader stays shown.
        getUrlExtra()?.let { url ->
            webView.loadUrl(url)
        }
    }

    private fun setupToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        val defaultTitle = this.resources.getString(com.dornerio.tbapp.resource_module.R.string.testbook)
        // Falls back to the default title when the intent is null or its TITLE extra is null or
        // empty.
        var title = intent?.let {
            if (TextUtils.isEmpty(intent?.getStringExtra("TITLE"))) defaultTitle
            else intent.getStringExtra("TITLE").toString()
        } ?: run { defaultTitle }

        UiHelper.configureToolbar(toolbar, title, "").apply {
            setOnClickListener { onBackPressed() }
        }
        setSupportActionBar(toolbar)
    }

    private fun showRetryDialog(title: String, msg: String, context: Context) {
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(title)
        dialog.setMessage(msg)
        dialog.setNegativeButton("Cancel") { _, _ -> finish() }
        dialog.setNeutralButton("Settings") { _, _ ->
            shouldCheckConnection = true
            startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
        }
        // Retry recreates the activity, which rebuilds the WebView and loads the URL extra from
        // the start.
        dialog.setPositiveButton("Retry") { _, _ -> recreate() }
        dialog.create().show()
    }

    private fun showLoader() {
        loaderImage.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        loaderImage.visibility = View.GONE
    }

    // maintain webview history
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the page history first, and the activity handles it normally only
        // when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun getUrlExtra(): String? {
        return intent.getStringExtra("URL")
    }

    override fun onResume() {
        super.onResume()
        // This only acts after a return from settings, and the flag is cleared in both branches so
        // the check happens once per visit.
        if (shouldCheckConnection && !NetworkUtils.isOnline(this)) {
            shouldCheckConnection = false
            showRetryDialog(
                getString(RM.string.no_internet_connection),
                getString(RM.string.please_connect_to_internet),
                this
            )
        } else if (shouldCheckConnection) {
            shouldCheckConnection = false
            recreate()
        }
    }

    companion object {
        fun start(context: Context, url: String, title: String) {
            val i = Intent(context, WebViewActivity::class.java).apply {
                putExtra("URL", normalizeUrl(url))
                putExtra("TITLE", title)
            }
            startActivity(context, i, null)
        }

        fun normalizeUrl(url: String) =
            if (url.startsWith("http")) url
            else if (url.startsWith("//")) "https:$url"
            else "https://$url"
    }
}
