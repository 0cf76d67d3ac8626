// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout next_activities_schedule_dialog_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.next_activities_schedule_dialog_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.back_iv: View
    get() = syntheticView(R.id.back_iv)

val Fragment.date_tv: TextView
    get() = syntheticView(R.id.date_tv)

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.goto_today_tv: View
    get() = syntheticView(R.id.goto_today_tv)

val Fragment.heading_tv: TextView
    get() = syntheticView(R.id.heading_tv)

val Fragment.loading_items: View
    get() = syntheticView(R.id.loading_items)

val Fragment.next_activities_rv: RecyclerView
    get() = syntheticView(R.id.next_activities_rv)

val Fragment.next_iv: View
    get() = syntheticView(R.id.next_iv)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)
