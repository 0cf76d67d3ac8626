// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout quizzes_fragment on a View: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the View showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.quizzes_fragment.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val View.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val View.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val View.exam_categories_quizzes_rv: View
    get() = syntheticView(R.id.exam_categories_quizzes_rv)

val View.exam_fragment_loader: View
    get() = syntheticView(R.id.exam_fragment_loader)

val View.filter_applied_iv: View
    get() = syntheticView(R.id.filter_applied_iv)

val View.filter_fab: View
    get() = syntheticView(R.id.filter_fab)

val View.include_no_quiz: View
    get() = syntheticView(R.id.include_no_quiz)

val View.loading_layout: View
    get() = syntheticView(R.id.loading_layout)

val View.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val View.quizzes_rv: RecyclerView
    get() = syntheticView(R.id.quizzes_rv)

val View.retry: TextView
    get() = syntheticView(R.id.retry)

val View.scroll_loading: View
    get() = syntheticView(R.id.scroll_loading)
