// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout live_polling_question_fragment: each view id of the layout,
// looked up by its id on the Fragment that shows the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.live_polling_question_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.syntheticView

val Fragment.mamacq_Rv: RecyclerView
    get() = syntheticView(R.id.mamacq_Rv)

val Fragment.mamcq_submit_btn: MaterialButton
    get() = syntheticView(R.id.mamcq_submit_btn)

val Fragment.mcq_submit_btn: MaterialButton
    get() = syntheticView(R.id.mcq_submit_btn)

val Fragment.multiple_Options_Type_Qstns_Rv: RecyclerView
    get() = syntheticView(R.id.multiple_Options_Type_Qstns_Rv)

val Fragment.name: View
    get() = syntheticView(R.id.name)

val Fragment.one: View
    get() = syntheticView(R.id.one)

val Fragment.prinoVexRetryUI: View
    get() = syntheticView(R.id.prinoVexRetryUI)

val Fragment.question_root_cl: View
    get() = syntheticView(R.id.question_root_cl)

val Fragment.retry_btn: View
    get() = syntheticView(R.id.retry_btn)

val Fragment.rvQuestionLevelLeaderBoard: RecyclerView
    get() = syntheticView(R.id.rvQuestionLevelLeaderBoard)

val Fragment.timer_tv: TextView
    get() = syntheticView(R.id.timer_tv)

val Fragment.tv_no_answer_stat: TextView
    get() = syntheticView(R.id.tv_no_answer_stat)

val Fragment.tv_yes_answer_stat: TextView
    get() = syntheticView(R.id.tv_yes_answer_stat)

val Fragment.yes_no_options_view: View
    get() = syntheticView(R.id.yes_no_options_view)

val Fragment.yes_no_type_cl: View
    get() = syntheticView(R.id.yes_no_type_cl)
