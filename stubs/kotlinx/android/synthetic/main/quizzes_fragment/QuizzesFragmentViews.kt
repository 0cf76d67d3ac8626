// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout quizzes_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.quizzes_fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.exam_categories_quizzes_rv: View
    get() = syntheticView(R.id.exam_categories_quizzes_rv)

val Fragment.exam_fragment_loader: View
    get() = syntheticView(R.id.exam_fragment_loader)

val Fragment.filter_applied_iv: View
    get() = syntheticView(R.id.filter_applied_iv)

val Fragment.filter_fab: View
    get() = syntheticView(R.id.filter_fab)

val Fragment.include_no_quiz: View
    get() = syntheticView(R.id.include_no_quiz)

val Fragment.loading_layout: View
    get() = syntheticView(R.id.loading_layout)

val Fragment.progress_bar_container: View
    get() = syntheticView(R.id.progress_bar_container)

val Fragment.quizzes_rv: RecyclerView
    get() = syntheticView(R.id.quizzes_rv)

val Fragment.scroll_loading: View
    get() = syntheticView(R.id.scroll_loading)
