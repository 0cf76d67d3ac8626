// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout fragment_test_pass_included_series: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_test_pass_included_series

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dornerio.tbapp.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.syntheticView

val Fragment.empty_state_error_container: LinearLayout
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: LinearLayout
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.loading_items: View
    get() = syntheticView(R.id.loading_items)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.test_series_ll: View
    get() = syntheticView(R.id.test_series_ll)

val Fragment.tests_tl: TabLayout
    get() = syntheticView(R.id.tests_tl)

val Fragment.tests_vp: ViewPager2
    get() = syntheticView(R.id.tests_vp)
