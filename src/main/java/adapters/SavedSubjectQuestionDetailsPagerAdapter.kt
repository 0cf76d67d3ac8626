package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.solution.ui.QuestionDescriptionFragment
import com.dornerio.tbapp.base_question.QuestionHost
import com.dornerio.tbapp.base_question.ReattemptQuestionPage
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData

/**
 * One page per saved question. The pages get the list itself, so a vote or a new language that a
 * page writes into a question is seen by the host too.
 */
class SavedSubjectQuestionDetailsPagerAdapter(
    fm: FragmentManager,
    private val count: Int,
    private val questionHost: QuestionHost,
    private val reattemptPage: ReattemptQuestionPage,
    private val questions: List<SavedQuestionListData>,
    private val subjectName: String
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment =
        QuestionDescriptionFragment.newInstance(
            position,
            questionHost,
            reattemptPage,
            questions as? MutableList<SavedQuestionListData> ?: questions.toMutableList(),
            subjectName
        )
}
