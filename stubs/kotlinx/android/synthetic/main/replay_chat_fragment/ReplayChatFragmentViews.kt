// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout replay_chat_fragment: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.replay_chat_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.R
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.syntheticView

val Fragment.blockActionTv: TextView
    get() = syntheticView(R.id.blockActionTv)

val Fragment.blockBtn: MaterialButton
    get() = syntheticView(R.id.blockBtn)

val Fragment.blurView: View
    get() = syntheticView(R.id.blurView)

val Fragment.cancelBtn: MaterialButton
    get() = syntheticView(R.id.cancelBtn)

val Fragment.reportActionTv: TextView
    get() = syntheticView(R.id.reportActionTv)
