// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout course_practice_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.course_practice_fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dornerio.tbapp.R
import com.dornerio.tbapp.customviews.CytaNoQuestionsTabsRecyclerView
import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager
import kotlinx.android.synthetic.syntheticView

/**
 * Each read searches the fragment's view anew, unlike the plugin, which caches found views per
 * fragment until onDestroyView, so repeated reads here walk the view tree every time.
 */
val Fragment.accuracy_count_tv: TextView
    get() = syntheticView(R.id.accuracy_count_tv)

val Fragment.course_practice_questions_tabs_rv: CytaNoQuestionsTabsRecyclerView
    get() = syntheticView(R.id.course_practice_questions_tabs_rv)

val Fragment.course_practice_questions_vp: TestCustomDurationViewPager
    get() = syntheticView(R.id.course_practice_questions_vp)

val Fragment.cross_iv: View
    get() = syntheticView(R.id.cross_iv)

val Fragment.empty_state_error_container: LinearLayout
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: LinearLayout
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.mini_analysis_layout_ll: View
    get() = syntheticView(R.id.mini_analysis_layout_ll)

val Fragment.navigation_cl: View
    get() = syntheticView(R.id.navigation_cl)

val Fragment.next_activity_btn: TextView
    get() = syntheticView(R.id.next_activity_btn)

val Fragment.next_activity_cl: View
    get() = syntheticView(R.id.next_activity_cl)

val Fragment.next_activity_tv: TextView
    get() = syntheticView(R.id.next_activity_tv)

val Fragment.next_cl: View
    get() = syntheticView(R.id.next_cl)

val Fragment.next_tv: TextView
    get() = syntheticView(R.id.next_tv)

val Fragment.no_quesion_found_tv: View
    get() = syntheticView(R.id.no_quesion_found_tv)

val Fragment.previous_cl: View
    get() = syntheticView(R.id.previous_cl)

val Fragment.previous_tv: TextView
    get() = syntheticView(R.id.previous_tv)

val Fragment.progressPb: ProgressBar
    get() = syntheticView(R.id.progressPb)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.question_nav_cl: View
    get() = syntheticView(R.id.question_nav_cl)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.speed_count_tv: TextView
    get() = syntheticView(R.id.speed_count_tv)

val Fragment.toolbar_sub_title: TextView
    get() = syntheticView(R.id.toolbar_sub_title)
