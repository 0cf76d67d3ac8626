// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout activity_web_view: each view id of the layout,
// looked up by its id on the Activity that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Activity.toolbar_actionbar: Toolbar
    get() = syntheticView(R.id.toolbar_actionbar)
