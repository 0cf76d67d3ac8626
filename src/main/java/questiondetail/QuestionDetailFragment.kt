/*
 * Builds its view in code, as a padded vertical column inside a ScrollView, and adds one
 * HTML-rendered TextView for each non-empty piece of the parceled SavedQuestionListData. The
 * question and the standalone flag travel only in the arguments that newInstance fills, so a
 * recreated page rebuilds from them.
 */
package questiondetail

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData

/**
 * One saved question found among the similar doubts: its title, the question, its options, the
 * answer and the solution. standalone is set when the page is pushed over the whole screen rather
 * than shown inside the similar-doubts sheet, and then it draws its own background.
 */
class QuestionDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp in pixels, e.g. a density of 2.625 gives 42.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, padding, padding, padding)
        val scroll = ScrollView(context)
        scroll.addView(column)
        if (arguments?.getBoolean(STANDALONE_KEY) == true) scroll.setBackgroundColor(Color.WHITE)

        // With no parcel every piece reads null, so the page is an empty scroll view.
        val question = arguments?.getParcelable<SavedQuestionListData>(QUESTION_KEY)
        addText(column, question?.title)
        addText(column, question?.data?.value)
        // Options without a prompt are lettered by position: index 0 gives A and index 2 gives C.
        question?.data?.options?.forEachIndexed { index, option ->
            addText(column, "${option.prompt ?: ('A' + index)}. ${option.value.orEmpty()}")
        }
        // The co text wins when it is non-empty; otherwise a range with a non-empty start is used,
        // e.g. "2" and "5" give "2 - 5". With neither, no answer row is added.
        val answer = question?.data?.co?.takeIf { it.isNotEmpty() }
            ?: question?.data?.range?.takeIf { it.start.isNotEmpty() }?.let { "${it.start} - ${it.end}" }
        addText(column, answer)
        // Only the first solution is shown.
        addText(column, question?.data?.sol?.firstOrNull()?.value)
        return scroll
    }

    private fun addText(column: LinearLayout, html: String?) {
        if (html.isNullOrEmpty()) return
        val text = TextView(column.context)
        text.text = DateUtils3.strip(html).toHtml()
        // Puts half the column's padding under each row, e.g. 42 becomes 21.
        text.setPadding(0, 0, 0, column.paddingTop / 2)
        column.addView(text)
    }

    /**
     * The flags overload exists from API 24 on; older releases use the one-argument form.
     */
    private fun String.toHtml(): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
        else Html.fromHtml(this)

    companion object {
        private const val QUESTION_KEY = "question"
        private const val STANDALONE_KEY = "standalone"

        fun newInstance(question: SavedQuestionListData, standalone: Boolean): QuestionDetailFragment {
            val fragment = QuestionDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(QUESTION_KEY, question)
                putBoolean(STANDALONE_KEY, standalone)
            }
            return fragment
        }
    }
}
