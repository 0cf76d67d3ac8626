/*
 * Supplies the tab layout for CytaNoQuestionsTabsRecyclerView and, on a tab click, looks up the
 * question for that position from the fragment and draws it into the tab's textTabs view with
 * PracticeQuestionRenderer.
 */
package galteno

import android.view.View
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.customviews.CytaNoQuestionsTabsRecyclerView
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import renderer.PracticeQuestionRenderer

class CytaNoTabClickListener(private val cytaNoResponses: CytaNoResponses,private val fragment: CytaNoFragment) : CytaNoQuestionsTabsRecyclerView.TabListener {

     override fun getLayout(): Int {
        return R.layout.tabs_custom_layout
    }

    override fun onTabClick(tabView: View, position: Int): Boolean {
        val tvTabQuestion = tabView.findViewById<View>(R.id.textTabs) as TextView

        // find the question
        val question = if (cytaNoResponses.filterCount > 0)
            fragment.getQuestionAt(position)
        else fragment.getQuestionOrNull(position)
        question?.let {
            PracticeQuestionRenderer.render(fragment.requireContext(), tvTabQuestion,
                    it, fragment.lang, fragment.getQuestionUtil())
        }
        return true
    }



}
