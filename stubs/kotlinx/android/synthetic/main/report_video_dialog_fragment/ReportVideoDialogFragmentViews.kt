// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout report_video_dialog_fragment: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.report_video_dialog_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.camera_iv: View
    get() = syntheticView(R.id.camera_iv)

val Fragment.close_iv: View
    get() = syntheticView(R.id.close_iv)

val Fragment.design_bottom_sheet: FrameLayout
    get() = syntheticView(R.id.design_bottom_sheet)

val Fragment.remove_iv: ImageView
    get() = syntheticView(R.id.remove_iv)

val Fragment.screenshot_iv: ImageView
    get() = syntheticView(R.id.screenshot_iv)

val Fragment.three: View
    get() = syntheticView(R.id.three)
