// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout fragment_unenrolled_test_series: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_unenrolled_test_series

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.empty_state_error_container: LinearLayout
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: LinearLayout
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.go_to_test_series_tv: View
    get() = syntheticView(R.id.go_to_test_series_tv)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.purchased_test_series_unenrolled_empty: View
    get() = syntheticView(R.id.purchased_test_series_unenrolled_empty)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.unenroll_test_series_rv: RecyclerView
    get() = syntheticView(R.id.unenroll_test_series_rv)
