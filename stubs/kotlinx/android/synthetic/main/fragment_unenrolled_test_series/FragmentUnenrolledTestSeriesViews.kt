// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout fragment_unenrolled_test_series: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_unenrolled_test_series

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.container: View
    get() = syntheticView(R.id.container)

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)
