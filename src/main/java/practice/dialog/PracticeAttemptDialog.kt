/*
 * Shows the result of a practice attempt as a fixed-width, non-cancelable dialog, built from
 * accuracy, speed, their stages and targets passed in as arguments. The companion's show()
 * attaches the arguments, shows the dialog and remembers it so hide() can dismiss it later. On
 * view creation, init() gets the activity's shared view model, reads the arguments, checks whether
 * the practice was attempted, then colours the stage cards and fills texts for either the
 * attempted or not-attempted case. The attempted flag lives in the companion, so it is shared by
 * every instance and is read again when close is clicked.
 */
package practice.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.galvevan.repository.ChapterRepository
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.resource_module.R
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import databinding.PracticeAttemptDialogBinding
import java.util.Locale
import kotlin.math.roundToInt

class PracticeAttemptDialog : DialogFragment() {

    /**
     * Inflated in onCreateView; the click handlers and bindResults use it, so they only work after
     * the view exists.
     */
    lateinit var binding: PracticeAttemptDialogBinding

    lateinit var cytaNoSharedViewModel: CytaNoSharedViewModel

    /**
     * Results read from the arguments; any key missing from the bundle leaves its value at 0.
     */
    var accuracy: Float = 0F
    var speed: Float = 0F
    var accuracyStage: Int = 0
    var speedStage : Int = 0
    var targetAccuracy: Float = 0F
    var targetSpeed : Float = 0F

    /**
     * Callers build the show() bundle with the exposed key getters; the private names behind them
     * are what readArguments looks up.
     */
    companion object {
        private var ARG_ACCURACY = "accuracy"
        private var ARG_SPEED = "speed"
        private var ARG_ACCURACY_STAGE = "accuracyStage"
        private var ARG_SPEED_STAGE = "speedStage"
        private var ARG_TARGET_ACCURACY = "targetAccuracy"
        private var ARG_TARGET_SPEED = "targetSpeed"
        /**
         * Set by loadPracticeAttempted for the most recently initialised dialog and read later by
         * onCloseClicked, so one companion-level value serves all instances.
         */
        private var practiceAttempted : Boolean = false

        val accuracyKey
            get() = ARG_ACCURACY

        val accuracyStageKey
            get() = ARG_ACCURACY_STAGE

        val speedKey
            get() = ARG_SPEED

        val speedStageKey
            get() = ARG_SPEED_STAGE

        val targetAccuracyKey
            get() = ARG_TARGET_ACCURACY

        val targetSpeedKey
            get() = ARG_TARGET_SPEED

        /**
         * Returns a dialog with no arguments that is not recorded for hide(), so every reading
         * keeps its 0 default.
         */
        fun create(): PracticeAttemptDialog {
            return PracticeAttemptDialog()
        }

        /**
         * Unlike create(), this attaches the bundle, blocks back and outside-touch dismissal, and
         * records the fragment so hide() can take it down.
         */
        fun show(bundle: Bundle, fm: FragmentManager): PracticeAttemptDialog {
            val fragment = PracticeAttemptDialog()
            fragment.apply {
                arguments = bundle
                isCancelable = false
                show(fm, "DIALOG_POPUP")
            }
            shown = fragment
            return fragment
        }

        /**
         * After an attempted practice, closing first fires the shared view model's progress event
         * and then dismisses; otherwise it only dismisses.
         */
        private fun onCloseClicked(fragment: PracticeAttemptDialog, view: View) {
            if(practiceAttempted) {
                fragment.apply {
                    cytaNoSharedViewModel.progressEvent.call()
                    fragment.dismiss()
                }
            }else fragment.dismiss()
        }
        /**
         * Shows infoWindowTarget and hides infoWindowAccuracy, then posts a hide of
         * infoWindowTarget on that view to run 7000 ms later.
         */
        private fun onAccuracyInfoClicked(fragment: PracticeAttemptDialog, view: View) {
            fragment.apply {
                binding.infoWindowTarget.visibility = View.VISIBLE
                binding.infoWindowAccuracy.visibility = View.GONE


                val runnable = Runnable {
                    binding.infoWindowTarget.visibility = View.GONE
                }

                val delay : Long = 7000

                binding.infoWindowTarget.postDelayed(runnable, delay)
            }
        }
        /**
         * Does the reverse of onAccuracyInfoClicked: shows infoWindowAccuracy, hides
         * infoWindowTarget and schedules infoWindowAccuracy to hide after 7000 ms.
         */
        private fun onSpeedInfoClicked(fragment: PracticeAttemptDialog, view: View) {
            fragment.apply {
                binding.infoWindowTarget.visibility = View.GONE
                binding.infoWindowAccuracy.visibility = View.VISIBLE


                val runnable = Runnable {
                    binding.infoWindowAccuracy.visibility = View.GONE
                }

                val delay : Long = 7000

                binding.infoWindowAccuracy.postDelayed(runnable, delay)
            }
        }
        /**
         * Finishes the hosting activity, if there is one; the dialog goes with it.
         */
        private fun onOkClicked(fragment: PracticeAttemptDialog, view: View) {
            fragment.apply{
                activity?.finish()
            }
        }

        /** The dialog that show() put up last, until hide() takes it down or it is destroyed. */
        private var shown: PracticeAttemptDialog? = null

        /** Takes down the dialog that show() put up, if it is still there. */
        fun hide() {
            // dismissAllowingStateLoss lets this run even after the activity has saved its state;
            // the isAdded check skips a dialog already removed.
            shown?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
            shown = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = getDialog()?.getWindow()
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame behind it.
        val transparent: Drawable = ColorDrawable(Color.TRANSPARENT)
        if (window != null) {
            window.setBackgroundDrawable(transparent)
        }

        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.R.layout.fragment_practice_attempt_dialog, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        val metrics: DisplayMetrics = resources.displayMetrics
        // The dialog takes 92% of the screen width, truncated; for example 1080 px gives 993.6, so
        // 993 px, while height wraps the content.
        val width: Int = (metrics.widthPixels*0.92).toInt()
        if (dialog != null) {
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the record only when it still points at this dialog, so destroying an older
        // instance does not forget a newer one.
        if (shown === this) shown = null
    }

    /**
     * Order matters: the view model must be set before loadPracticeAttempted reads it, and both
     * the arguments and the attempted flag must be loaded before bindResults uses them.
     */
    private fun init() {
        initViewModel()
        readArguments()
        setClickListeners()
        loadPracticeAttempted()
        bindResults()
        prepareObservers()
    }

    private fun prepareObservers() {

    }

    /**
     * Each value is overwritten only when its key is present, so an absent key keeps the field's
     * 0.
     */
    private fun readArguments() {
        arguments?.let { arguments ->
            if(arguments.containsKey(accuracyKey)) accuracy = arguments.getFloat(accuracyKey)
            if(arguments.containsKey(accuracyStageKey)) accuracyStage = arguments.getInt(accuracyStageKey)
            if(arguments.containsKey(speedKey)) speed = arguments.getFloat(speedKey)
            if(arguments.containsKey(speedStageKey)) speedStage = arguments.getInt(speedStageKey)
            if(arguments.containsKey(targetAccuracyKey)) targetAccuracy = arguments.getFloat(targetAccuracyKey)
            if(arguments.containsKey(targetSpeedKey)) targetSpeed = arguments.getFloat(targetSpeedKey)
        }
    }

    private fun loadPracticeAttempted() {
        val responses : CytaNoResponses? = cytaNoSharedViewModel.currentResponses
        // With no current responses the practice counts as not attempted.
        practiceAttempted = responses?.isPracticeAttemptedInLesson() ?: false
    }

    private fun initViewModel() {
        cytaNoSharedViewModel = CytaNoViewModelProvider.get(requireActivity())
    }

    /**
     * Handlers read state when clicked, so registering them before the results are bound does not
     * matter.
     */
    private fun setClickListeners() {
        binding.clickAction.setOnClickListener {
            onCloseClicked(this, it)
        }
        binding.clickAccuracyInfo.setOnClickListener {
            onAccuracyInfoClicked(this, it)
        }
        binding.clickSpeedInfo.setOnClickListener {
            onSpeedInfoClicked(this, it)
        }
    }

    /**
     * Stage colours are applied in both branches; the attempted branch then fills values and picks
     * the message and button text from the two stages.
     */
    private fun bindResults() {
        applyStageColors()

        if(practiceAttempted) {
            binding.apply {
                // Percentages use an English locale and two decimals, so 87.5 shows as "87.50 %"
                // on any device; speedValue gets the target pace and targetSpeedValue the measured
                // one.
                targetAccuracyValue.text = "${String.format(Locale.ENGLISH, "%.2f",targetAccuracy)} %"
                speedValue.text =  formatPace(targetSpeed)
                backAction.visibility = View.GONE
                showCardAccuracy.visibility = View.VISIBLE
                showTargetCharacter.text = ChapterRepository(resources).format(accuracyStage, speedStage)
                whatWeMeanAccuracy.text = resources.getString(R.string.your_accuracy)
                speedHeading.text = resources.getString(R.string.speed)
                accuracyValue.text = "${String.format(Locale.ENGLISH, "%.2f",accuracy)} %"
                targetSpeedValue.text = formatPace(speed)
                ignoreCardSpeed.visibility = View.GONE
                showCardSpeed.visibility = View.VISIBLE

                // With accuracy stage 3, speed stages 2 and 3 show the cleared message and swap
                // the speed card for ignoreCardSpeed; stage 0 sets neither message nor button
                // text, leaving them as the layout has them.
                if(accuracyStage == 3){
                    if(speedStage == 2 || speedStage == 3){
                        ignoreCardSpeed.visibility = View.VISIBLE
                        showCardSpeed.visibility = View.GONE
                        nextLessonMsg.text= resources.getString(R.string.you_cleared_this_practice)
                        okTxt.text = resources.getString(R.string.okay)
                    }
                    // Speed stage 3 also hides the target text.
                    if(speedStage == 3){
                        showTargetCharacter.visibility = View.GONE
                    }
                    if(speedStage == 1) {
                        nextLessonMsg.text = resources.getString(R.string.you_attempted_all_questions)
                        okTxt.text = resources.getString(R.string.okay_got_it)
                    }
                }else {
                    // Any accuracy stage other than 3 gets the all-questions-attempted message
                    // whatever the speed stage.
                    nextLessonMsg.text = resources.getString(R.string.you_attempted_all_questions)
                    okTxt.text = resources.getString(R.string.okay_got_it)
                }
            }
        }else {
            // Not attempted: the accuracy card and target text are hidden, and a go-back button is
            // shown that finishes the activity.
            binding.apply {
                ignoreCardSpeed.visibility = View.GONE
                showCardSpeed.visibility = View.VISIBLE
                backAction.visibility = View.VISIBLE
                backAction.text = resources.getString(R.string.go_back)
                showCardAccuracy.visibility = View.GONE
                nextLessonMsg.text = resources.getString(R.string.you_still_got_some_question_left)
                showTargetCharacter.visibility = View.GONE
                okTxt.text = resources.getString(R.string.okay )

                backAction.setOnClickListener {
                    onOkClicked(this@PracticeAttemptDialog,it)
                }
            }
        }

    }

    // Seconds per question, or minutes per question (two decimals) above one minute.
    private fun formatPace(speed: Float): String {
        // The integer part decides the unit; for example 95.7 becomes 95, 95 / 60.0 is 1.5833,
        // times 100 rounds to 158, giving "1.58 M/Q", while exactly 60 shows "60 Sec/Q".
        if(speed.toInt() > 60) {
            val minute = (speed.toInt() / 60.0).toFloat() * 100
            val value = (minute.roundToInt() / 100.0).toString()
            return "$value ${"M/Q"}"
        }
        return "${speed.toInt()} ${"Sec/Q"}"
    }

    // Colours the value text and fills the stage cards according to the reached stage.
    private fun applyStageColors() {
        // Accuracy stages 0 and 3 paint all three cards green, stage 2 paints cards 1 and 2
        // orange, stage 1 only card 1 red; other values leave the colours from the layout.
        when(accuracyStage){

            3 -> {
                binding.apply {
                    accuracyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    accuracyCard1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    accuracyCard2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    accuracyCard3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                }
            }

            1 -> {
                binding.apply {
                    accuracyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.pale_red))
                    accuracyCard1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pale_red))
                }
            }

            2 -> {
                binding.apply {
                    accuracyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.pumpkin_orange))
                    accuracyCard1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pumpkin_orange))
                    accuracyCard2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pumpkin_orange))
                }
            }

            0 -> {
                binding.apply {
                    accuracyValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    accuracyCard1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    accuracyCard2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    accuracyCard3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                }
            }
        }

        // Speed cards fill from the other end: stage 1 paints only card 3 red and stage 2 paints
        // cards 2 and 3 orange, while stages 0 and 3 paint all three green.
        when(speedStage){

            3 -> {
                binding.apply {
                    targetSpeedValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    speedCard1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    speedCard2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    speedCard3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                }
            }

            1 -> {
                binding.apply {
                    targetSpeedValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.pale_red))
                    speedCard3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pale_red))
                }
            }

            2 -> {
                binding.apply {
                    targetSpeedValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.pumpkin_orange))
                    speedCard2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pumpkin_orange))
                    speedCard3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pumpkin_orange))
                }
            }

            0 -> {
                binding.apply {
                    targetSpeedValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    speedCard1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    speedCard2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                    speedCard3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.algae_green))
                }
            }
        }

    }
}
