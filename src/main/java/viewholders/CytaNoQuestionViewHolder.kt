/*
 * Builds and binds one question row of the reattempt list. The companion's create inflates the
 * layout with data binding, and bind then fills the row from the newest copy of the question found
 * in the responses map. Both listeners act on that same copy: the bookmark flips its flag and
 * reports it to the shared view model, and a tap hands it to the practice view model. The
 * companion's layout id also serves as the row's view type.
 */
package viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.practice.reattempt.ReattemptPracticeViewModel
import bindings.ReattemptQuestionItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import norrario.NorraRioSharedViewModel

/**
 * A question row of the reattempt list: its number, text in the chosen language, state and
 * bookmark. A tap opens the question; the bookmark saves or removes it.
 */
class CytaNoQuestionViewHolder(
    val context: Context,
    private val binding: ReattemptQuestionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each bind replaces the row's listeners, so a recycled row only ever acts on the question it
     * was last bound to.
     */
    fun bind(
        viewModel: ReattemptPracticeViewModel,
        question: CytaNoQuestion,
        questionUtil: CytaNoQuestionUtil,
        language: String,
        cytaNoResponses: CytaNoResponses,
        norraRioSharedViewModel: NorraRioSharedViewModel
    ) {
        // The responses hold the latest copy of the question (bookmark and state change there).
        val current = cytaNoResponses.questionsHashMap[question._id] ?: question
        binding.questionNumber.text = current.questionNumber.toString()
        // The text comes back as HTML in the given language, and compact mode turns it into styled
        // text for a single row.
        binding.questionText.text = HtmlCompat.fromHtml(
            questionUtil.getHTMLValue(current, language),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        binding.questionState.text = questionUtil.getQuestionState(current, language).name
        binding.bookmark.isSelected = current.isBookmarked
        binding.bookmark.setOnClickListener {
            // The flag is changed on the object itself, so a later bind of this question reads the
            // new state without a reload.
            current.isBookmarked = !current.isBookmarked
            binding.bookmark.isSelected = current.isBookmarked
            norraRioSharedViewModel.saveQuestion(
                current._id,
                current.isBookmarked,
                language,
                current.type,
                null,
                null
            )
        }
        // The row only sets practiceQuestions; opening the question is left to whatever watches
        // that value.
        itemView.setOnClickListener { viewModel.practiceQuestions.value = current }
    }

    companion object TYPE {
        /**
         * The layout id doubles as the view type, so the adapter needs no separate constant.
         */
        val LAYOUT = R.layout.reattempt_question_item

        fun viewType() = LAYOUT

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): CytaNoQuestionViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val binding = DataBindingUtil.inflate<ReattemptQuestionItemBinding>(inflater, LAYOUT, parent, false)
            return CytaNoQuestionViewHolder(context, binding)
        }
    }
}
