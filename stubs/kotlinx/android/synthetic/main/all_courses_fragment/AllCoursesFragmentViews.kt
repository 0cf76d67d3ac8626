// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout all_courses_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.all_courses_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.all_courses_rv: RecyclerView
    get() = syntheticView(R.id.all_courses_rv)

val Fragment.cost: View
    get() = syntheticView(R.id.cost)

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.loading_items: View
    get() = syntheticView(R.id.loading_items)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)
