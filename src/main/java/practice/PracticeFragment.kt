package practice

import android.os.Bundle
import com.dornerio.tbapp.models.practice.models.CourseInfo
import app.garrirex.practice.PracticeFragment as GoalPracticeFragment

/**
 * The practice page of one practice course (the "course_info" that PracticeActivity is opened
 * with): the goal's practice tab, asked for with the course's id where the goal's goes, so it
 * lists the course's recent practice, its subjects and the chosen subject's chapters, and a
 * chapter opens its practice as it does in the goal tab.
 */
class PracticeFragment : GoalPracticeFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): PracticeFragment {
            val courseInfo = bundle?.getParcelable<CourseInfo>("course_info")
            return PracticeFragment().apply {
                arguments = Bundle().apply {
                    putString("goal_id", courseInfo?._id)
                    putString("goal_title", courseInfo?.text)
                }
            }
        }
    }
}
