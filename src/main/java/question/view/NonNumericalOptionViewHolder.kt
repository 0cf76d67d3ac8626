/*
 * Renders a question's non-numerical options as rows inflated into one container, each pairing a
 * label with a WebView that shows the option's HTML. bind delegates to bindOptions, which either
 * rebuilds every row or only repaints selection backgrounds, and records the shown question in
 * boundQuestionId. Tapping a label asks the listener whether answering is allowed, repaints the
 * rows through highlightSelectedOption, then reports the answer with onAnswerSelected. Both the
 * refresh path and highlightSelectedOption find a row by its option index with getChildAt.
 */
package question.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.question.QuestionInterface
import app.databinding.test.TestAttemptOptionBinding
import app.utils.ImageUtils
import app.utils.UiHelper
import app.utils.click
import zoomcontent.ZoomTestContentDialogFragment
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNonNumericalData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.resource_module.R as ResourceR

class NonNumericalOptionViewHolder(
    val binding: TestAttemptOptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Question id of the rows currently inflated. It starts null, so the first bind for a question
     * with a non-null id rebuilds.
     */
    private var boundQuestionId: Any? = null

    private fun bindOptions(item: GenericOptionNonNumericalData, listener: QuestionInterface) {
        // The option views are rebuilt only when the child count no longer matches the option
        // count, the language changed or the holder shows a different question. Otherwise only
        // the selection backgrounds are refreshed.
        // Null options or options with a null value add no child, so the count stays short and
        // every later bind rebuilds.
        if (binding.optionsContainer.childCount != item.options.size || item.isLangChanged || boundQuestionId != item.questionId) {
            // Clearing first keeps rows from a previous question or language from mixing with the
            // new ones.
            binding.optionsContainer.removeAllViews()
            boundQuestionId = item.questionId
            item.options.forEachIndexed { index, generalOption ->
                val optionItem = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_test_attempt_option_view, binding.optionsContainer, false)
                generalOption?.let { option ->
                    option.value?.let { value ->
                        var imageUrl: String? = null
                        // For math content, JavaScript is turned on and the base URL becomes the
                        // app's asset folder, so relative references in the generated HTML resolve
                        // against bundled assets. Otherwise the base URL stays null.
                        if (UiHelper.isMathTex(value)) {
                            optionItem.findViewById<WebView>(R.id.option_value_wv).settings.javaScriptEnabled = true
                            imageUrl = "file:///android_asset/"
                        }
                        optionItem.findViewById<WebView>(R.id.option_value_wv).settings.domStorageEnabled = true
                        // Force dark exists only from Android Q, and it is applied only when the
                        // stored theme value is 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (MySharedPreferences.getTheme() == 1) {
                                optionItem.findViewById<WebView>(R.id.option_value_wv).settings.forceDark = WebSettings.FORCE_DARK_ON
                            }
                        }
                        optionItem.findViewById<WebView>(R.id.option_value_wv).settings.allowContentAccess = true
                        // Unlike the other option holders, which use compatibility mode, this one
                        // always allows mixed content on Lollipop and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            optionItem.findViewById<WebView>(R.id.option_value_wv).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                            optionItem.findViewById<WebView>(R.id.option_value_wv).setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            optionItem.findViewById<WebView>(R.id.option_value_wv).setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        } else {
                            optionItem.findViewById<WebView>(R.id.option_value_wv).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        }
                        val mimeType = "text/html"
                        val encoding = "UTF-8"
                        // The option value is wrapped in a full HTML document with a 16px font
                        // size and loaded as UTF-8 text/html.
                        val html = UiHelper.buildHtmlDocument(itemView.context, value, fontSize = "16px")
                        optionItem.findViewById<WebView>(R.id.option_value_wv).loadDataWithBaseURL(imageUrl, html, mimeType, encoding, null)
                        // The starting background depends on whether the prompt is marked: marked
                        // options get the highlighted drawable and all others the bordered one.
                        if (item.markedOption.contains(option.prompt)) {
                            optionItem.findViewById<TextView>(R.id.option_view).background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_dodger_blue_light_bg)
                        } else {
                            optionItem.findViewById<TextView>(R.id.option_view).background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_blue_grey_border)
                        }

                        // The label shows the prompt followed by a period, so prompt A becomes "A.
                        // ".
                        optionItem.findViewById<TextView>(R.id.option_number).text = "${option.prompt}. "

                        // The expand icon appears only for image values, and tapping it opens the
                        // zoom dialog with the raw value. The cast requires the holder's context
                        // to be a TestAttemptActivity, otherwise it throws.
                        if (ImageUtils.isImageUrl(value)) {
                            optionItem.findViewById<ImageView>(R.id.expand_iv).visibility = View.VISIBLE
                            optionItem.findViewById<ImageView>(R.id.expand_iv).click {
                                ZoomTestContentDialogFragment.newInstance(value, false).apply {
                                    show((itemView.context as TestAttemptActivity).supportFragmentManager, "ZoomTestContentDialogFragment")
                                }
                            }
                        } else {
                            optionItem.findViewById<ImageView>(R.id.expand_iv).visibility = View.GONE
                        }
                        // Both views get the same content description, so accessibility services
                        // announce the option by its prompt.
                        optionItem.findViewById<TextView>(R.id.option_view).contentDescription = "Option ${option.prompt}"
                        optionItem.findViewById<WebView>(R.id.option_value_wv).contentDescription = "Option ${option.prompt}"
                        // Only the label gets a click handler here; no click handler is set on the
                        // WebView.
                        optionItem.findViewById<TextView>(R.id.option_view).setOnClickListener {
                            val ans = option.prompt
                            // A null prompt does nothing. If the listener refuses the answer,
                            // neither the highlight nor the callback runs. Highlighting runs
                            // before onAnswerSelected, so it reads markedOption as it stands
                            // before that call.
                            if (ans != null) {
                                if (!listener.isAnswerAllowed(item.sectionNumber, item.questionId)) {
                                    return@setOnClickListener
                                }
                                highlightSelectedOption(item, ans)
                                listener.onAnswerSelected(
                                    ans,
                                    item.questionId,
                                    item.sectionNumber,
                                    NetworkUtils.isOnline(itemView.context), isEditorial = false
                                )
                            }
                        }
                        // Rows are added only for options that have a value, so row positions
                        // shift after any skipped option.
                        binding.optionsContainer.addView(optionItem)
                    }
                }
            }
        } else {
            // Options are already inflated: only refresh the selection backgrounds
            item.options.forEachIndexed { index, generalOption ->
                if (generalOption.prompt != null) {
                    // Each option's row is looked up by its index. A missing row or label makes
                    // the safe calls do nothing.
                    if (item.markedOption.contains(generalOption.prompt)) {
                        if (binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background != ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_dodger_blue_light_bg)) {
                            binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background =ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_dodger_blue_light_bg)
                        }
                    }
                    if (!item.markedOption.contains(generalOption.prompt)) {
                        if (binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background != ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_blue_grey_border)) {
                            binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_blue_grey_border)
                        }
                    }
                }
            }

        }
    }

    // MCQ keeps at most the tapped option selected; other types toggle the tapped option
    private fun highlightSelectedOption(item: GenericOptionNonNumericalData, ans: String) {
        // For MCQ with B marked, tapping B leaves every row bordered, and tapping C highlights
        // only C. For other types a row is highlighted when it is either marked or tapped but not
        // both. With A and C marked, tapping C leaves only A highlighted, and tapping B highlights
        // A, B and C.
        item.options.forEachIndexed { index, generalOption ->
            if (generalOption.prompt != null) {
                if (item.isMCQ) {
                    if (generalOption.prompt == ans && !item.markedOption.contains(generalOption.prompt)) {
                        binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_dodger_blue_light_bg)
                    } else {
                        binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_blue_grey_border)
                    }
                } else {
                    if ((item.markedOption.contains(generalOption.prompt) && generalOption.prompt != ans) || (!item.markedOption.contains(generalOption.prompt) && generalOption.prompt == ans)) {
                        binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_dodger_blue_light_bg)
                    } else {
                        binding.optionsContainer.getChildAt(index)?.findViewById<TextView>(R.id.option_view)?.background = ContextCompat.getDrawable(itemView.context, ResourceR.drawable.bg_8dp_blue_grey_border)
                    }
                }
            }
        }
    }

    fun bind(item: GenericOptionNonNumericalData, listener: QuestionInterface) {
        bindOptions(item, listener)
    }

    companion object NonNumericalOptionFactory {
        val layoutRes = R.layout.item_test_attempt_option
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): NonNumericalOptionViewHolder {
            val binding = DataBindingUtil.inflate<TestAttemptOptionBinding>(inflater, layoutRes, viewGroup, false)
            return NonNumericalOptionViewHolder(binding)
        }
    }
}
