// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout report_video_dialog_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.report_video_dialog_fragment

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.add_ss_tv: View
    get() = syntheticView(R.id.add_ss_tv)

val Fragment.camera_iv: View
    get() = syntheticView(R.id.camera_iv)

val Fragment.close_iv: View
    get() = syntheticView(R.id.close_iv)

val Fragment.design_bottom_sheet: FrameLayout
    get() = syntheticView(R.id.design_bottom_sheet)

val Fragment.middle_divider: View
    get() = syntheticView(R.id.middle_divider)

val Fragment.minutes_et: TextView
    get() = syntheticView(R.id.minutes_et)

val Fragment.remove_iv: ImageView
    get() = syntheticView(R.id.remove_iv)

val Fragment.report_text_et: EditText
    get() = syntheticView(R.id.report_text_et)

val Fragment.rvOptions: RecyclerView
    get() = syntheticView(R.id.rvOptions)

val Fragment.screenshot_iv: ImageView
    get() = syntheticView(R.id.screenshot_iv)

val Fragment.screenshot_ll: LinearLayout
    get() = syntheticView(R.id.screenshot_ll)

val Fragment.seconds_et: EditText
    get() = syntheticView(R.id.seconds_et)

val Fragment.submit_button: View
    get() = syntheticView(R.id.submit_button)

val Fragment.time_tv: View
    get() = syntheticView(R.id.time_tv)

val Fragment.upper_divider: View
    get() = syntheticView(R.id.upper_divider)

val Fragment.whole_video_issue_cb: CheckBox
    get() = syntheticView(R.id.whole_video_issue_cb)
