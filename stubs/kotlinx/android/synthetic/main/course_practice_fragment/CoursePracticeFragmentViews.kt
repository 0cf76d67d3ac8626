// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout course_practice_fragment: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.course_practice_fragment

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.close: View
    get() = syntheticView(R.id.close)

val Fragment.course: View
    get() = syntheticView(R.id.course)

val Fragment.cross_iv: View
    get() = syntheticView(R.id.cross_iv)

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.next_cl: View
    get() = syntheticView(R.id.next_cl)

val Fragment.no_quesion_found_tv: View
    get() = syntheticView(R.id.no_quesion_found_tv)

val Fragment.one: View
    get() = syntheticView(R.id.one)

val Fragment.pager: View
    get() = syntheticView(R.id.pager)

val Fragment.previous_cl: View
    get() = syntheticView(R.id.previous_cl)

val Fragment.progress: View
    get() = syntheticView(R.id.progress)

val Fragment.progressPb: ProgressBar
    get() = syntheticView(R.id.progressPb)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.title: View
    get() = syntheticView(R.id.title)

val Fragment.toolbar_sub_title: View
    get() = syntheticView(R.id.toolbar_sub_title)
