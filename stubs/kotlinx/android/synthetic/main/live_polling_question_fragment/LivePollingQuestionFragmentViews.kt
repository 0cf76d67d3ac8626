// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout live_polling_question_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.live_polling_question_fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kotlinx.android.synthetic.syntheticView

/**
 * Every property here looks its view up again on each read instead of using the plugin's
 * per-fragment cache, which is cleared in onDestroyView. So if a view is removed and another with
 * the same id is added, this stub returns the new view, where the plugin's cache would still hand
 * back the old one.
 */
val Fragment.btn_submit_numeric_answer: MaterialButton
    get() = syntheticView(R.id.btn_submit_numeric_answer)

val Fragment.input_answer_tet: EditText
    get() = syntheticView(R.id.input_answer_tet)

val Fragment.ivWrong: View
    get() = syntheticView(R.id.ivWrong)

val Fragment.leaderboardLL: View
    get() = syntheticView(R.id.leaderboardLL)

val Fragment.mamacq_Rv: RecyclerView
    get() = syntheticView(R.id.mamacq_Rv)

val Fragment.mamacq_right_stats: TextView
    get() = syntheticView(R.id.mamacq_right_stats)

val Fragment.mamcq_submit_btn: MaterialButton
    get() = syntheticView(R.id.mamcq_submit_btn)

val Fragment.mamcq_type_cl: View
    get() = syntheticView(R.id.mamcq_type_cl)

val Fragment.mcq_submit_btn: MaterialButton
    get() = syntheticView(R.id.mcq_submit_btn)

val Fragment.multiple_Options_Type_Qstns_Rv: RecyclerView
    get() = syntheticView(R.id.multiple_Options_Type_Qstns_Rv)

val Fragment.no_analysis_progress: ProgressBar
    get() = syntheticView(R.id.no_analysis_progress)

val Fragment.no_answer_card: MaterialCardView
    get() = syntheticView(R.id.no_answer_card)

val Fragment.numeric_answer_view: View
    get() = syntheticView(R.id.numeric_answer_view)

val Fragment.numeric_input_answer_card: View
    get() = syntheticView(R.id.numeric_input_answer_card)

val Fragment.numerical_type_cl: View
    get() = syntheticView(R.id.numerical_type_cl)

val Fragment.optional_type_cl: View
    get() = syntheticView(R.id.optional_type_cl)

val Fragment.prinoVexRetryUI: View
    get() = syntheticView(R.id.prinoVexRetryUI)

val Fragment.progress_rl: View
    get() = syntheticView(R.id.progress_rl)

val Fragment.question_root_cl: View
    get() = syntheticView(R.id.question_root_cl)

val Fragment.question_timer_pb: ProgressBar
    get() = syntheticView(R.id.question_timer_pb)

val Fragment.retry_btn: View
    get() = syntheticView(R.id.retry_btn)

val Fragment.right_answer_audience: TextView
    get() = syntheticView(R.id.right_answer_audience)

val Fragment.right_answer_card: View
    get() = syntheticView(R.id.right_answer_card)

val Fragment.right_answer_tv: TextView
    get() = syntheticView(R.id.right_answer_tv)

val Fragment.rvQuestionLevelLeaderBoard: RecyclerView
    get() = syntheticView(R.id.rvQuestionLevelLeaderBoard)

val Fragment.timer_tv: TextView
    get() = syntheticView(R.id.timer_tv)

val Fragment.tv_answer_status: TextView
    get() = syntheticView(R.id.tv_answer_status)

val Fragment.tv_no_answer_stat: TextView
    get() = syntheticView(R.id.tv_no_answer_stat)

val Fragment.tv_yes_answer_stat: TextView
    get() = syntheticView(R.id.tv_yes_answer_stat)

val Fragment.userNameTv: TextView
    get() = syntheticView(R.id.userNameTv)

val Fragment.userRankStripCl: View
    get() = syntheticView(R.id.userRankStripCl)

val Fragment.userRankTv: TextView
    get() = syntheticView(R.id.userRankTv)

val Fragment.userTimeTaken: TextView
    get() = syntheticView(R.id.userTimeTaken)

val Fragment.view2: View
    get() = syntheticView(R.id.view2)

val Fragment.wrong_answer_audience: TextView
    get() = syntheticView(R.id.wrong_answer_audience)

val Fragment.wrong_answer_card: View
    get() = syntheticView(R.id.wrong_answer_card)

val Fragment.wrong_answer_tv: TextView
    get() = syntheticView(R.id.wrong_answer_tv)

val Fragment.yes_analysis_progress: ProgressBar
    get() = syntheticView(R.id.yes_analysis_progress)

val Fragment.yes_answer_card: MaterialCardView
    get() = syntheticView(R.id.yes_answer_card)

val Fragment.yes_no_options_view: View
    get() = syntheticView(R.id.yes_no_options_view)

val Fragment.yes_no_type_cl: View
    get() = syntheticView(R.id.yes_no_type_cl)

val Fragment.analysis_status_rl: View
    get() = syntheticView(R.id.analysis_status_rl)

val Fragment.yes_no_analysis: View
    get() = syntheticView(R.id.yes_no_analysis)

val Fragment.userImage: ImageView
    get() = syntheticView(R.id.userImage)
