// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout all_doubts_fragment on a View: each view id of the layout,
// looked up by its id on the View that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.all_doubts_fragment.view

import android.view.View
import android.widget.Button
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val View.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val View.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val View.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val View.retry: Button
    get() = syntheticView(R.id.retry)
