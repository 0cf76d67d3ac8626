/*
 * Shows a dialog with the timing details for one answered test question. The parcelable passed to
 * newInstance is read back in onViewCreated through loadParams, then bindViews fills in the text,
 * the result badge, the tips icon and three time bars scaled against each other. The close icon
 * dismisses the dialog.
 */
package app.jaltevex

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.models.tests.solutions.TestSolutionQuestionItem
import com.dornerio.tbapp.models.tests.solutions.speedDialog.JalteVexDialogParams
import com.dornerio.tbapp.test.R

class JalteVexDialog : DialogFragment() {
    companion object Factory {
        /**
         * The argument key used here must match the key read in loadParams, or the dialog finds no
         * params and shows only the layout defaults.
         */
        fun newInstance(jalteVexDialogParams: JalteVexDialogParams):JalteVexDialog{
            val args = Bundle()
            args.putParcelable("key_questions_left_dialog_fragment", jalteVexDialogParams)
            val fragment = JalteVexDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null when no arguments were given. In that case bindViews returns early and nothing
     * from the params is shown.
     */
    private var params: JalteVexDialogParams? = null
    private var questionItem: TestSolutionQuestionItem? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_time_more_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Order matters: bindViews needs questionItem, which only loadParams sets, and every step uses
     * requireView(), so this runs from onViewCreated.
     */
    private fun init(){
        loadParams()
        bindViews()
        initClickListeners()
    }

    private fun initClickListeners(){
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * Picks the format by size. 7 gives "00:07 sec", 45 gives "00:45 sec", and 125 gives "02:05
     * min" (125/60 = 2 and 125 % 60 = 5, each padded to two digits). Values of an hour or more
     * keep counting minutes, so 3700 gives "61:40 min".
     */
    private fun formatTime(timeInSec: Int):String{
        val min: String
        val sec: String
        var timeinMin = ""

        timeinMin = if (timeInSec < 10){
            "00:0$timeInSec sec"
        } else if (timeInSec < 60){
            "00:$timeInSec sec"
        } else {
            min = "" + timeInSec/60
            sec = "" + timeInSec % 60

            val m = if (timeInSec/60 < 10) "0" + min else min
            val s = if (timeInSec % 60 < 10) "0" + sec else sec

            "$m:$s min"
        }

        return timeinMin
    }

    private fun loadParams(){
        arguments?.let {
            params = it.getParcelable("key_questions_left_dialog_fragment")
        }

        // Copies the received fields into a question item so the bind methods can read them.
        // Fields the dialog does not use are filled with fixed values.
        params?.let {
            questionItem = TestSolutionQuestionItem(
                "it.quesId",
                it.quesNo,
                "sbc",
                "it.metaData",
                it.isCorrect,
                it.isPartiallyCorrect,
                it.isWrong,
                it.isSkipped,
                it.isOverTime,
                it.iconToShow,
                it.textToShow,
                it.topperTime,
                it.avgTime,
                it.yourTime,
            it.graphColorToShow,
                it.isTipsAvailable,
                null,
                false,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                false,
                null,
                "",
                false,
                false)
        }
    }

    /**
     * Times are truncated to whole seconds by toInt() before formatting and scaling.
     */
    private fun bindViews(){
        if(questionItem == null){ return }

        val context = requireContext()

        // Falls back to the thank_you string when the item has no text resource.
        requireView().findViewById<TextView>(R.id.speed_details_text).text = context.getString(questionItem!!.textToShow ?: com.dornerio.tbapp.resource_module.R.string.thank_you)

        val avgTimeInMin = formatTime(questionItem!!.avgTime.toInt())
        val bestTimeInMin = formatTime(questionItem!!.topperTime.toInt())

        val yourTimeInMin = formatTime(questionItem!!.yourTime.toInt())
        bindResultBadge(questionItem!!)
        bindTipsIcon(questionItem!!)

        requireView().findViewById<TextView>(R.id.you_time).text = yourTimeInMin
        requireView().findViewById<TextView>(R.id.avg_time).text = avgTimeInMin
        // A topper time of exactly 0.0 leaves the best_time text as the layout set it, and
        // updateProgressBars then hides that bar.
        if(questionItem!!.topperTime != 0.0){
            requireView().findViewById<TextView>(R.id.best_time).text = bestTimeInMin
        }

        updateProgressBars(questionItem!!.yourTime.toInt(), questionItem!!.avgTime.toInt(), questionItem!!.topperTime.toInt())
        // iconToShow and graphColorToShow hold resource ids and are converted to Int. When one is
        // null, the layout default stays.
        questionItem!!.iconToShow?.let { iconToShow ->
            requireView().findViewById<ImageView>(R.id.emoticon).setImageResource(iconToShow.toInt())
        }
        questionItem!!.graphColorToShow?.let { graphColorToShow ->
            requireView().findViewById<RelativeLayout>(R.id.you_progressbar).setBackgroundResource(graphColorToShow.toInt())
        }
    }


    /**
     * Only the first true flag counts, checked in the order correct, partial, wrong, skipped. If
     * no flag is set, the number keeps its layout background.
     */
    private fun bindResultBadge(it:TestSolutionQuestionItem) {
        requireView().findViewById<TextView>(R.id.page_number).text = it.quesNo

        when {
            it.isCorrect -> {
                requireView().findViewById<TextView>(R.id.page_number).setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.circle_correct_drawable)
            }
            it.isPartiallyCorrect -> {
                requireView().findViewById<TextView>(R.id.page_number).setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.circle_partial_drawable)
            }
            it.isWrong -> {
                requireView().findViewById<TextView>(R.id.page_number).setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.circle_wrong_drawable)
            }
            it.isSkipped -> {
                requireView().findViewById<TextView>(R.id.page_number).setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.circle_skip_drawable_light)
            }
        }
    }

    private fun bindTipsIcon(it:TestSolutionQuestionItem){
        if(it.isTipsAvailable){
            requireView().findViewById<ImageView>(R.id.tips_flash_iv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.tips_flash_iv).visibility = View.GONE
        }
    }


    /**
     * Makes the largest of the three times the full width and scales the other bars to match. With
     * your 30, avg 60 and topper 20, max is 60, so a 300px bar becomes 150px for you, 300px for
     * average and 100px for topper.
     */
    private fun updateProgressBars(yourTime:Int, avgTime:Int, topperTime:Int){
        var max = if (topperTime <= avgTime && yourTime <= avgTime) {
            avgTime
        } else if (topperTime <= yourTime && avgTime <= yourTime){
            yourTime
        } else {
            topperTime
        }

        // When all three times are 0, this guard stops a division by zero, and every bar gets
        // width 0.
        if (max == 0){
            max = 1
        }

        val yourParams: ViewGroup.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.you_progressbar).layoutParams
        // The new width is computed from the width currently in the layout params, so the layout
        // must give each bar a fixed pixel width to act as the full scale.
        val finalYourWidth: Int = requireView().findViewById<RelativeLayout>(R.id.you_progressbar).layoutParams.width * (yourTime) / max
        yourParams.width = finalYourWidth

        val avgParams: ViewGroup.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.avg_progressbar).layoutParams
        val finalAvgWidth: Int = requireView().findViewById<RelativeLayout>(R.id.avg_progressbar).layoutParams.width * (avgTime) / max
        avgParams.width = finalAvgWidth

        // A zero topper time means there is no best result, so its label and bar are made
        // invisible instead of being scaled.
        if (topperTime != 0){
            val bestParams: ViewGroup.LayoutParams = requireView().findViewById<RelativeLayout>(R.id.best_progressbar).layoutParams
            val finalBestWidth: Int = requireView().findViewById<RelativeLayout>(R.id.best_progressbar).layoutParams.width * (topperTime) / max
            bestParams.width = finalBestWidth
        } else {
            requireView().findViewById<TextView>(R.id.topper_tv).visibility = View.INVISIBLE
            requireView().findViewById<RelativeLayout>(R.id.best_progressbar).visibility = View.INVISIBLE
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
