// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout request_a_call_2_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.request_a_call_2_fragment

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.close_dialog: View
    get() = syntheticView(R.id.close_dialog)

val Fragment.course_name_cl: View
    get() = syntheticView(R.id.course_name_cl)

val Fragment.course_name_tv: TextView
    get() = syntheticView(R.id.course_name_tv)

val Fragment.design_bottom_sheet: FrameLayout
    get() = syntheticView(R.id.design_bottom_sheet)

val Fragment.heading_tv: TextView
    get() = syntheticView(R.id.heading_tv)

val Fragment.mobile_number_et: EditText
    get() = syntheticView(R.id.mobile_number_et)

val Fragment.not_interested_tv: View
    get() = syntheticView(R.id.not_interested_tv)

val Fragment.req_call_root_cl: View
    get() = syntheticView(R.id.req_call_root_cl)

val Fragment.request_a_call_button: View
    get() = syntheticView(R.id.request_a_call_button)

val Fragment.select_icon_iv: ImageView
    get() = syntheticView(R.id.select_icon_iv)
