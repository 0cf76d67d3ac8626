/*
 * Shows a forum page inside a WebView, with pull-to-refresh and an offline state. onCreate picks
 * the URL from a default, a passed URL argument or a question id. onResume calls refreshContent
 * only while the web view has loaded nothing, and refreshContent either shows the loader and calls
 * loadWebView or shows the no-network view with a retry. loadWebView sets a cookie from the stored
 * server token before loading, and DiscussWebViewClient keeps each followed link in the same view.
 * onViewCreated stores the web view in the companion, so onBackPressed and isDiscussVisible act on
 * the most recently created view.
 */
package discuss

import android.annotation.SuppressLint
import android.os.Build
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.ButterKnife
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences

class DiscussFragment : BaseFragment() {
    /**
     * Starts at the forum default and is reset in onCreate; when it is null, refreshContent starts
     * no load.
     */
    var url: String? = "https://forum.example/discuss"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = "https://forum.example/discuss"
        arguments?.apply {
            // Bundle.getString gives null for a missing key, so arguments that carry neither a
            // discuss URL nor a question id leave url null.
            url = getString(discussUrlKey)
            // A question id, as a deep link gives it, opens the discuss page on that question.
            getString(questionIdKey)?.let {
                // Built from the default base, so a question id overrides any passed discuss URL;
                // for id 42 the query becomes questionId=42.
                url = Uri.parse("https://forum.example/discuss").buildUpon()
                    .appendQueryParameter("questionId", it).build().toString()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, since the fragment adds the returned view to the container
        // itself.
        val view: View? = inflater.inflate(R.layout.discuss_fragment, container, false)
        if (view != null) {
            ButterKnife.bind(this, view)
            return view
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // A null web view url means nothing has loaded yet, so coming back to the fragment keeps
        // the current page and its history instead of reloading.
        if (requireView().findViewById<WebView>(R.id.discuss_container_webview).url == null) {
            refreshContent()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stops the window from resizing for the keyboard while this page is shown.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    override fun onStop() {
        super.onStop()
        // Sets the activity window to ADJUST_RESIZE, not to whatever mode it held before onStart.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shared through the companion; this must run before onBackPressed or isDiscussVisible
        // touch the web view.
        webView =
            requireView().findViewById(R.id.discuss_container_webview)
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setColorSchemeResources(
            com.dornerio.tbapp.analytics.R.color.testbook_blue,
            com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_1,
            com.dornerio.tbapp.resource_module.R.color.swipe_refresh_color_2
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).setOnRefreshListener {
            refreshContent()
        }
    }

    /**
     * Called from onResume, pull-to-refresh and the retry button; it checks connectivity on every
     * call to choose between loading and the offline view.
     */
    fun refreshContent() {
        // Cleared first because the pull gesture turns the spinner on; the discuss_loader view
        // shows progress instead.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).isRefreshing =
            false

        if (NetworkUtils.isOnline(context)) {
            requireView().findViewById<LinearLayout>(R.id.discuss_loader).visibility = View.VISIBLE
            // The remote config text wins, and an empty value falls back to the bundled string.
            var loaderText: String =
                RemoteConfigValues.getInstance().remoteConfig.getString(RemoteConfigValues.discussLoaderTextKey)
            if (TextUtils.isEmpty(loaderText)) {
                loaderText = getString(com.dornerio.tbapp.resource_module.R.string.it_may_take_a_while_bear_with_us)
            }
            requireView().findViewById<LinearLayout>(R.id.discuss_loader)
                .findViewById<TextView>(R.id.progress_bar_text).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.discuss_loader)
                .findViewById<TextView>(R.id.progress_bar_text).text =
                loaderText
            requireView().findViewById<View>(R.id.include_layout)
                .findViewById<View>(com.dornerio.tbapp.doubt.R.id.empty_state_no_network).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility =
                View.VISIBLE
            url?.let { loadWebView(it) }
        } else {
            requireView().findViewById<View>(R.id.include_layout)
                .findViewById<View>(com.dornerio.tbapp.doubt.R.id.empty_state_no_network).visibility = View.VISIBLE
            // Retry re-enters refreshContent, which checks connectivity again.
            requireView().findViewById<View>(R.id.include_layout)
                .findViewById<View>(com.dornerio.tbapp.doubt.R.id.empty_state_no_network)
                .findViewById<TextView>(R.id.retry)
                .setOnClickListener { refreshContent() }
            requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh_container).visibility =
                View.GONE
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(s: String) {
        val settings: WebSettings =
            requireView().findViewById<WebView>(R.id.discuss_container_webview).settings
        // JavaScript is required by the javascript: URL that onPageFinished runs.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.discuss_container_webview)
            .webViewClient = DiscussWebViewClient()
        // Hides the loader once progress reaches 100; it uses the fragment's nullable view because
        // requireView would throw if the callback came after the view was gone.
        requireView().findViewById<WebView>(R.id.discuss_container_webview).webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    if (progress == 100) {
                        this@DiscussFragment.view?.findViewById<LinearLayout>(R.id.discuss_loader)
                            ?.visibility = View.GONE
                    }
                }
            }
        // Set before loadUrl so the first request to that URL already carries the token cookie;
        // the cookie is scoped to the given URL.
        CookieManager.getInstance().setCookie(s, "tb_token=${MySharedPreferences.getServerToken()}")
        requireView().findViewById<WebView>(R.id.discuss_container_webview).loadUrl(s)
    }

    /**
     * Keeps navigation inside this web view and trims the page header after each load.
     */
    inner class DiscussWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Removes the elements matching the header selector with the page's $ function after
            // every finished load, including pages reached through links.
            view?.loadUrl("javascript:(function () { $('.Header-secondary ul.Header-controls').remove();})()")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // On API 23 and up the error goes to the four-argument overload, and a null view or
            // error throws NullPointerException; below 23 nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Forward to the deprecated overload
                onReceivedError(
                    view!!,
                    error?.errorCode!!,
                    error?.description.toString(),
                    request?.url.toString()
                )
            }
        }

        /**
         * Returning true stops the WebView's own handling; the request URL is loaded into this
         * same view instead, so followed links stay in it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val uri = request.url.toString()
                view.loadUrl(uri)
            }
            return true
        }
    }

    companion object {

        /**
         * Set in onViewCreated and held statically, so it refers to the latest view even after its
         * fragment is gone.
         */
        lateinit var webView: WebView

        /**
         * Argument key for a full discuss URL that onCreate reads.
         */
        val discussUrlKey = "discuss_url"

        /** The argument that names the question to open (see onCreate). */
        val questionIdKey = "question_id"

        /**
         * Returns false after stepping the web view back one page, and true when it has no page to
         * go back to.
         */
        @Suppress("SENSELESS_COMPARISON")
        fun onBackPressed(): Boolean {
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
                return false
            }
            return true
        }

        /** Whether the discuss page is on screen (its web view was made and is shown). */
        fun isDiscussVisible(): Boolean = ::webView.isInitialized && webView.isShown
    }
}
