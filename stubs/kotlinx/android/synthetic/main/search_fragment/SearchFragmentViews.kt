// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout search_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.search_fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dornerio.tbapp.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.syntheticView

val Fragment.empty_state_error_container: LinearLayout
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: LinearLayout
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.include_network_states: View
    get() = syntheticView(R.id.include_network_states)

val Fragment.loading: View
    get() = syntheticView(R.id.loading)

val Fragment.loading_tv: TextView
    get() = syntheticView(R.id.loading_tv)

val Fragment.no_data_available_main_tv: TextView
    get() = syntheticView(R.id.no_data_available_main_tv)

val Fragment.no_result: View
    get() = syntheticView(R.id.no_result)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.search_close_btn: ImageView
    get() = syntheticView(R.id.search_close_btn)

val Fragment.search_result: View
    get() = syntheticView(R.id.search_result)

val Fragment.search_result_tl: TabLayout
    get() = syntheticView(R.id.search_result_tl)

val Fragment.search_result_vp: ViewPager2
    get() = syntheticView(R.id.search_result_vp)

val Fragment.search_term_rv: RecyclerView
    get() = syntheticView(R.id.search_term_rv)

val Fragment.search_view: SearchView
    get() = syntheticView(R.id.search_view)

val Fragment.toolbar_navigation_iv: ImageView
    get() = syntheticView(R.id.toolbar_navigation_iv)
