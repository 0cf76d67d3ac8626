// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout replay_chat_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.replay_chat_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlinx.android.synthetic.syntheticView

val Fragment.blockActionTv: TextView
    get() = syntheticView(R.id.blockActionTv)

val Fragment.blockBtn: MaterialButton
    get() = syntheticView(R.id.blockBtn)

val Fragment.blurLayout: View
    get() = syntheticView(R.id.blurLayout)

val Fragment.blurView: View
    get() = syntheticView(R.id.blurView)

val Fragment.cancelBtn: MaterialButton
    get() = syntheticView(R.id.cancelBtn)

val Fragment.chatMessagesRv: RecyclerView
    get() = syntheticView(R.id.chatMessagesRv)

val Fragment.chatReplayEmptyStateCl: View
    get() = syntheticView(R.id.chatReplayEmptyStateCl)

val Fragment.fabScrollDown: ExtendedFloatingActionButton
    get() = syntheticView(R.id.fabScrollDown)

val Fragment.fragmentRoot: View
    get() = syntheticView(R.id.fragmentRoot)

val Fragment.notChatReplayYet: View
    get() = syntheticView(R.id.notChatReplayYet)

val Fragment.reportActionTv: TextView
    get() = syntheticView(R.id.reportActionTv)

val Fragment.txtReplayText: View
    get() = syntheticView(R.id.txtReplayText)
