// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout next_activities_schedule_dialog_fragment: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.next_activities_schedule_dialog_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.back_iv: View
    get() = syntheticView(R.id.back_iv)

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.heading_tv: TextView
    get() = syntheticView(R.id.heading_tv)

val Fragment.loading_items: View
    get() = syntheticView(R.id.loading_items)

val Fragment.one: View
    get() = syntheticView(R.id.one)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.title: View
    get() = syntheticView(R.id.title)

val Fragment.zero: View
    get() = syntheticView(R.id.zero)
