// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout report_doubt_dialog_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.report_doubt_dialog_fragment

import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Fragment.cancelBtn: Button
    get() = syntheticView(R.id.cancelBtn)

val Fragment.reportBtn: Button
    get() = syntheticView(R.id.reportBtn)

val Fragment.reportMessagesRG: RadioGroup
    get() = syntheticView(R.id.reportMessagesRG)

val Fragment.textView: TextView
    get() = syntheticView(R.id.textView)
