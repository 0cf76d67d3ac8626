/*
 * Holds self-paced overview state with private setters, and moves a CourseActivity's pager to its
 * second page.
 */
package app.courseoverview

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.models.course.overview.CourseOverviewSelfPacedTitle

class SelfPacedViewModel : ViewModel() {

    var isEnabled: Boolean = false
        private set

    private var title: CourseOverviewSelfPacedTitle? = null

    var subtitle: String? = null
        private set

    /**
     * A null title or langInfo gives an empty string.
     */
    fun getLanguageInfo(): String {
        return title?.langInfo ?: ""
    }

    /**
     * Does nothing when the view's context isn't a CourseActivity; index 1 selects the pager's
     * second page.
     */
    fun openOverviewTab(view: View) {
        if (view.context is CourseActivity) {
            (view.context as CourseActivity).findViewById<ViewPager2>(R.id.courseViewPager).currentItem = 1
        }
    }
}
