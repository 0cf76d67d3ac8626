/*
 * Binds one drawer question row. PracticeQuestionRenderer draws the number view, and the text view
 * gets the question's HTML parsed into styled text. The data-binding variables then receive the
 * click listener and the question before pending bindings are flushed.
 */
package app.cytano.drawer

import android.content.Context
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.models.utils.LanguageMapCodeUtil
import bindings.CoursePracticeDrawerQuestionItemBinding
import renderer.PracticeQuestionRenderer

/**
 * View holder for a [CytaNoQuestion] inside the [CourseQuestionAdapter].
 */
class CourseQuestionViewHolder constructor(
    private var    context: Context,  private val binding: CoursePracticeDrawerQuestionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: QuestionSelectionListener, question: CytaNoQuestion,util:CytaNoQuestionUtil,lanuage: String) {

        bindQuestionNumber(binding,question,util,lanuage)
        bindQuestionText(binding,question,util,lanuage)

        binding.apply {
            this.clickListener = clickListener
            this.question = question
            // Applies the new variables now instead of on the next frame, so a recycled row does
            // not briefly show the previous question.
            executePendingBindings()
        }
    }

    private fun bindQuestionText(
        binding: CoursePracticeDrawerQuestionItemBinding,
        question: CytaNoQuestion,
        util: CytaNoQuestionUtil,
        language: String
    ) {
        val title = util.getHTMLValue(question, language)
        // Legacy mode separates block-level HTML elements with blank lines.
        val html2 = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.questionTv.text = html2
    }

    private fun bindQuestionNumber(
        binding: CoursePracticeDrawerQuestionItemBinding,
        question: CytaNoQuestion,
        util: CytaNoQuestionUtil,
        language: String
    ) {
        val ql = question
        // Uses LanguageMapCodeUtil.defaultlanguage, so the number does not follow the language
        // chosen through setLanguage.
        val lm = LanguageMapCodeUtil.defaultlanguage
        PracticeQuestionRenderer.render(context, binding.questionNumberTv, ql, lm, util)
    }
}
