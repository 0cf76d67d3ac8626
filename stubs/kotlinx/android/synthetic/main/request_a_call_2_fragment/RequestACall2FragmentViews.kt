// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout request_a_call_2_fragment: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.request_a_call_2_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.close_dialog: View
    get() = syntheticView(R.id.close_dialog)

val Fragment.container: View
    get() = syntheticView(R.id.container)

val Fragment.course_name_tv: TextView
    get() = syntheticView(R.id.course_name_tv)

val Fragment.design_bottom_sheet: FrameLayout
    get() = syntheticView(R.id.design_bottom_sheet)

val Fragment.heading_tv: TextView
    get() = syntheticView(R.id.heading_tv)

val Fragment.mobile_number_et: TextView
    get() = syntheticView(R.id.mobile_number_et)
