// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout global_filter_fragment on a View: each view id of the layout,
// looked up by its id on the View that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.global_filter_fragment.view

import android.view.View
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val View.name: View
    get() = syntheticView(R.id.name)
