package zentano

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dornerio.tbapp.base_question.QuestionHost
import com.dornerio.tbapp.base_question.ReattemptQuestionPage
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoData

/**
 * One page per question of a reattempt. A state adapter, so a new data set (a filter, another
 * language) builds its pages again instead of keeping the old ones.
 */
class ZentaNoPagerAdapter(
    fm: FragmentManager,
    private val count: Int,
    private val questionHost: QuestionHost,
    private val reattemptPage: ReattemptQuestionPage,
    private val data: ZentaNoData
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment =
        ZentaNoQuestionFragment.newInstance(position, reattemptPage, data.questionsList[position])
}
