// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout add_doubt_category_activity: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Activity showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.add_doubt_category_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Activity.close_iv: View
    get() = syntheticView(R.id.close_iv)

val Activity.empty_state_error: View
    get() = syntheticView(R.id.empty_state_error)

val Activity.empty_state_no_data: View
    get() = syntheticView(R.id.empty_state_no_data)

val Activity.empty_state_no_network: View
    get() = syntheticView(R.id.empty_state_no_network)

val Activity.empty_state_progress_bar: View
    get() = syntheticView(R.id.empty_state_progress_bar)

val Activity.loading_similar_doubt_cat: View
    get() = syntheticView(R.id.loading_similar_doubt_cat)

val Activity.no_doubt_find_cat: View
    get() = syntheticView(R.id.no_doubt_find_cat)

val Activity.nodata_title: TextView
    get() = syntheticView(R.id.nodata_title)

val Activity.post_tv: TextView
    get() = syntheticView(R.id.post_tv)

val Activity.recyclerview: RecyclerView
    get() = syntheticView(R.id.recyclerview)

val Activity.retry: View
    get() = syntheticView(R.id.retry)

val Activity.similarDoubtText_cat: TextView
    get() = syntheticView(R.id.similarDoubtText_cat)

val Activity.similar_doubts_find_view_cat: View
    get() = syntheticView(R.id.similar_doubts_find_view_cat)
