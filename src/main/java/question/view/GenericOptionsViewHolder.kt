/*
 * Shows a question with all its options in one WebView, as a single RecyclerView item. bind hands
 * the item to bindOptions. bindOptions works out the user's answer text and passes the question,
 * options, that answer, the listener and the ids to QuestionHtmlStyle.renderQuestionWithOptions.
 * It then sets the WebView's scrolling, content access, mixed content mode and layer type.
 */
package question.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.question.QuestionInterface
import app.question.html.QuestionHtmlStyle
import app.databinding.test.GenericOptionsBinding
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNonNumericalData
import com.dornerio.tbapp.test.R

class GenericOptionsViewHolder(private val binding: GenericOptionsBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun bindOptions(item: GenericOptionNonNumericalData, listener: QuestionInterface) {
        // userAnswerHtml ends up as the prompt of the last marked entry that matches some option's
        // prompt, or empty if none match. For example, marked [A, C] with option prompts A, B, C
        // gives C.
        var userAnswerHtml = ""
        for (language in item.markedOption) {
            for (option in item.options) {
                if (language == option.prompt) {
                    userAnswerHtml = option.prompt ?: ""
                }
            }
        }

        QuestionHtmlStyle.renderQuestionWithOptions(item.question, item.options, userAnswerHtml, binding.optionsWebview, listener, item.sectionNumber, item.questionId, item.isMAMCQ)
        binding.optionsWebview.isVerticalScrollBarEnabled = false

        binding.optionsWebview.settings.allowContentAccess = true
        // Mixed content mode is set only from Lollipop on. Lollipop and KitKat get a hardware
        // layer, and older versions a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.optionsWebview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            binding.optionsWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.optionsWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            binding.optionsWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    fun bind(item: GenericOptionNonNumericalData, listener: QuestionInterface) {
        bindOptions(item, listener)
    }

    companion object GenericOptionsFactory {
        val viewType = 1
        val layoutRes = R.layout.item_generic_options
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): GenericOptionsViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = DataBindingUtil.inflate<GenericOptionsBinding>(inflater, layoutRes, viewGroup, false)
            return GenericOptionsViewHolder(binding)
        }
    }
}
