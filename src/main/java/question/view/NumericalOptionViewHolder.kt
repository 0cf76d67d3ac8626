/*
 * Shows a numerical-answer question: the question HTML renders in a WebView through
 * QuestionHtmlStyle.renderQuestion, and the answer is typed into a text field. bind restores the
 * stored answer, sets up the WebView and wires the submit button to send the typed text through
 * onAnswerSelected.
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
import app.databinding.test.NumericalOptionBinding
import app.utils.click
import com.dornerio.tbapp.models.tests.attempt.GenericOptionNumericalData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.test.R

class NumericalOptionViewHolder(
    val binding: NumericalOptionBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: GenericOptionNumericalData, listener: QuestionInterface) {
        // A blank stored answer, including one of whitespace only, clears the field, so a recycled
        // holder does not show the previous question's text.
        if (!(item.userAnswer.isBlank())) {
            binding.answerEt.setText(item.userAnswer)
        } else {
            binding.answerEt.setText("")
        }
        QuestionHtmlStyle.renderQuestion(item.questionDetails, binding.compQuestion, listener, item.sectionNumber, item.questionId)
        binding.compQuestion.isVerticalScrollBarEnabled = false

        binding.compQuestion.settings.allowContentAccess = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.compQuestion.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            binding.compQuestion.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.compQuestion.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            binding.compQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // The click handler is replaced on each bind and captures the current item. The text is
        // sent exactly as typed, even when empty, together with the current online state, and
        // focus is then cleared from the field.
        binding.submitTv.click {
            listener.onAnswerSelected(binding.answerEt.text.toString(), item.questionId, item.sectionNumber, NetworkUtils.isOnline(itemView.context), isEditorial = false)
            binding.answerEt.clearFocus()
        }
    }

    companion object NumericalOptionFactory {
        val layoutRes = R.layout.item_test_option_type_numerical
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): NumericalOptionViewHolder {
            val binding = DataBindingUtil.inflate<NumericalOptionBinding>(inflater, layoutRes, viewGroup, false)
            return NumericalOptionViewHolder(binding)
        }
    }
}
