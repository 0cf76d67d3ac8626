package app.diff

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.passes.bottomsheet.TestPassCouponViewModel
import com.dornerio.tbapp.models.misc.Test
import enrolledcourses.CoursesAdapter

/**
 * The exam page rows: the exam's course sections, shown as the exam courses list shows them. The
 * pass view model, fragment manager and exam id are kept for the rows that open passes and tests
 * of this exam.
 */
class ExamAdapter(
    context: Context,
    val passViewModel: TestPassCouponViewModel,
    val fragmentManager: FragmentManager,
    val examId: String,
    fromScreen: String
) : CoursesAdapter(context, fromScreen) {

    private var onTestClick: ((Test) -> Unit)? = null

    fun setOnTestClickListener(listener: (Test) -> Unit) {
        onTestClick = listener
    }

    /** Opens a test of this exam through the listener the screen set; without one nothing happens. */
    fun onTestClicked(test: Test) {
        onTestClick?.invoke(test)
    }
}
