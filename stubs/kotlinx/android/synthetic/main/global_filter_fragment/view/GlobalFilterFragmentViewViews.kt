// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout global_filter_fragment on a View: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the View showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.global_filter_fragment.view

import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val View.exam_sv: SearchView
    get() = syntheticView(R.id.exam_sv)

val View.search_rv: RecyclerView
    get() = syntheticView(R.id.search_rv)

val View.subjects_rv: RecyclerView
    get() = syntheticView(R.id.subjects_rv)
