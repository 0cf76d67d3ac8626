/*
 * Binds one test-attempt question to a RecyclerView row whose WebView renders the question's HTML.
 * bind shows or hides the multiple-answer notice, then configures the WebView. That setup covers
 * JavaScript, DOM storage, dark mode and the layer type, and exposes the click listener to page
 * scripts. It then rewrites table and image tags in the markup, wraps the result in a full
 * document and loads it. create inflates the row through data binding and wraps it in a holder.
 */
package question.view

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.attempt.GenericQuestionData
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import app.databinding.test.ItemTestAttemptQuestionWebviewBinding
import app.question.QuestionInterface
import app.utils.UiHelper

class QuestionWebViewHolder(private val binding: ItemTestAttemptQuestionWebviewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun bind(item: GenericQuestionData, questionInterfaceClickListener: QuestionInterface) {

        if (item.isMAMCQ) {
            binding.multipleAnswersInfo.visibility = View.VISIBLE
        } else {
            binding.multipleAnswersInfo.visibility = View.GONE
        }

        // Stays null unless UiHelper.isMathTex reports math content; then relative references in
        // the page resolve against the app's bundled assets folder.
        var baseUrl: String? = null
        val questionDataList = item.value
        if (UiHelper.isMathTex(questionDataList)) {
            baseUrl = "file:///android_asset/"
        }

        binding.questionWebView.apply {
            isNestedScrollingEnabled = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Page scripts reach the listener's exposed methods through a global object named
            // Android, so this name must match what those scripts call.
            addJavascriptInterface(questionInterfaceClickListener, "Android")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Forced dark rendering exists only from API 29, and is switched on only when the
                // stored theme value is 1; otherwise the WebView default stays.
                if (MySharedPreferences.getTheme() == 1) {
                    settings.forceDark = WebSettings.FORCE_DARK_ON
                }
            }

            settings.allowContentAccess = true
            // From Lollipop, mixed-content mode is also set; every level from KitKat up uses a
            // hardware layer, and anything older falls back to software.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode =
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }

        // Wrap tables in horizontally scrollable containers and hook image clicks into the JS interface
        var replaceString = item.value.replace(
            "<table",
            "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table ",
            false
        )
        // Each opening tag gained a wrapper div, so each closing tag must close it too; both
        // replaces are case-sensitive.
        replaceString = replaceString.replace(
            "</table>",
            "</table></div>",
            false
        )
        // Only img tags written with a trailing space get the click handler.
        replaceString = replaceString.replace(
            "<img ",
            "<img onClick=onQuestionImageClicked() ",
            false
        )

        val mimeType = "text/html"
        val encoding = "UTF-8"

        val updatedHtmlString =
            UiHelper.buildHtmlDocument(itemView.context, replaceString, fontSize = "16px")
        // The history URL is null, so no fallback entry is recorded for back navigation.
        binding.questionWebView.loadDataWithBaseURL(
            baseUrl,
            updatedHtmlString,
            mimeType,
            encoding,
            null
        )
    }

    companion object {

        val layoutId = R.layout.item_test_attempt_question_webview

        /**
         * The binding is not attached to the parent, because RecyclerView adds the row itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): QuestionWebViewHolder {
            val binding = DataBindingUtil
                .inflate<ItemTestAttemptQuestionWebviewBinding>(
                    inflater,
                    layoutId,
                    viewGroup,
                    false
                )
            return QuestionWebViewHolder(binding)
        }
    }
}
