package renderer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil

/**
 * Draws a practice question's number in its circle: green when answered right, red when wrong,
 * an outline while unseen, grey otherwise (the colours of the question page's index circle).
 */
object PracticeQuestionRenderer {

    private const val CORRECT = "#20B24E"
    private const val WRONG = "#F5586C"
    private const val NEUTRAL = "#8A8A8A"

    @JvmStatic
    fun render(
        context: Context,
        textView: TextView,
        question: CytaNoQuestion,
        language: String,
        util: CytaNoQuestionUtil
    ) {
        textView.text = question.questionNumber.toString()
        val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        val strokeWidth = (context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        when (util.getQuestionState(question, language)) {
            CytaNoQuestionState.CORRECT -> {
                circle.setColor(Color.parseColor(CORRECT))
                textView.setTextColor(Color.WHITE)
            }
            CytaNoQuestionState.WRONG -> {
                circle.setColor(Color.parseColor(WRONG))
                textView.setTextColor(Color.WHITE)
            }
            CytaNoQuestionState.UNSEEN -> {
                circle.setColor(Color.TRANSPARENT)
                circle.setStroke(strokeWidth, Color.parseColor(NEUTRAL))
                textView.setTextColor(Color.parseColor(NEUTRAL))
            }
            else -> {
                circle.setColor(Color.parseColor(NEUTRAL))
                textView.setTextColor(Color.WHITE)
            }
        }
        textView.background = circle
    }

    /** The label above the question on its page: the same circle as in the drawer. */
    @JvmStatic
    fun setQuestionLabel(
        context: Context,
        textView: TextView,
        question: CytaNoQuestion,
        language: String,
        util: CytaNoQuestionUtil
    ) = render(context, textView, question, language, util)
}
