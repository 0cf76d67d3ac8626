// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout all_doubts_fragment on a View: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the View showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.all_doubts_fragment.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.google.android.material.chip.ChipGroup
import kotlinx.android.synthetic.syntheticView

val View.all_doubts_rv: RecyclerView
    get() = syntheticView(R.id.all_doubts_rv)

val View.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val View.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val View.error_container_scroll: View
    get() = syntheticView(R.id.error_container_scroll)

val View.filter_chip_group: ChipGroup
    get() = syntheticView(R.id.filter_chip_group)

val View.filter_chip_group_container: View
    get() = syntheticView(R.id.filter_chip_group_container)

val View.filter_tv: TextView
    get() = syntheticView(R.id.filter_tv)

val View.include_network_states: View
    get() = syntheticView(R.id.include_network_states)

val View.no_data_tv: TextView
    get() = syntheticView(R.id.no_data_tv)

val View.no_doubts_include: View
    get() = syntheticView(R.id.no_doubts_include)

val View.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val View.retry: Button
    get() = syntheticView(R.id.retry)
