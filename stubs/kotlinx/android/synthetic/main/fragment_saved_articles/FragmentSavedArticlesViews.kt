// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout fragment_saved_articles: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_saved_articles

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.button_no: Button
    get() = syntheticView(R.id.button_no)

val Fragment.button_yes: Button
    get() = syntheticView(R.id.button_yes)

val Fragment.empty_state_error_container: LinearLayout
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: LinearLayout
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.progress_bar: View
    get() = syntheticView(R.id.progress_bar)

val Fragment.pull_to_refresh_container: SwipeRefreshLayout
    get() = syntheticView(R.id.pull_to_refresh_container)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.savedArticlesRV: RecyclerView
    get() = syntheticView(R.id.savedArticlesRV)

val Fragment.savedCardInfoLL: View
    get() = syntheticView(R.id.savedCardInfoLL)

val Fragment.text_view_primary: TextView
    get() = syntheticView(R.id.text_view_primary)
