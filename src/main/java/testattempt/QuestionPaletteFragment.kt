package testattempt

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.question.html.TestAttemptSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * The question palette in the attempt's drawer (question_navigation_container): the questions the
 * pager holds, each by its number in its section under the section's name. A tap on one goes to it
 * through questionNavLiveData, which QuizAttemptFragment observes. The list is drawn again each
 * time drawerOpenLiveData is set: when the palette icon opens the drawer and when the pager takes
 * another section's questions.
 */
class QuestionPaletteFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_question_palette, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity())[TestAttemptSharedViewModel::class.java]
        viewModel.drawerOpenLiveData.observe(viewLifecycleOwner) {
            fill(view.findViewById(R.id.palette_ll), viewModel)
        }
    }

    private fun fill(list: LinearLayout, viewModel: TestAttemptSharedViewModel) {
        list.removeAllViews()
        val pageIds = (parentFragment as? QuizAttemptFragment)?.getQuestionIds() ?: return
        var section = 0
        pageIds.forEachIndexed { page, id ->
            val question = viewModel.getQuestionDetails(id) ?: return@forEachIndexed
            if (question.sectionNumber != section) {
                section = question.sectionNumber
                list.addView(row(list, viewModel.getSectionDetails(section)?.name.orEmpty()).apply {
                    setTypeface(typeface, Typeface.BOLD)
                })
            }
            list.addView(row(list, question.questionNumber.toString()).apply {
                setOnClickListener { viewModel.questionNavLiveData.value = page }
            })
        }
    }

    private fun row(list: LinearLayout, text: String): TextView =
        (layoutInflater.inflate(android.R.layout.simple_list_item_1, list, false) as TextView).also { it.text = text }
}
