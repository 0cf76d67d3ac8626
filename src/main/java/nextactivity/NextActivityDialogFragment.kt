/*
 * Shows a full-screen transparent dialog that, after a completion animation, presents the next
 * item and starts it automatically unless cancelled. Parameters come from a parcelable in the
 * arguments and set the icon, title and question count. Delayed steps chain together: 2900 ms
 * after view creation the next-item views and a progress bar appear, 100 ms later a 5-second
 * countdown starts, and the one-second tick schedules the start 400 ms later. Starting posts an
 * EventBus event, dismisses the dialog and passes rebuilt parameters to an activity-scoped view
 * model, while the active flag, cleared on pause or dismiss, makes pending steps return early.
 */
package nextactivity

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import animation.ProgressBarAnimation

import app.search2.LiveClassPollViewModel

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.courseVideo.NextActivityDialogParams

import de.greenrobot.event.EventBus

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NextActivityDialogFragment : DialogFragment() {
    companion object {
        private val TAG = "next_activity_dialog"

        fun tagName() = TAG

        /**
         * Parameters travel in the arguments bundle under the key readArguments reads, so a
         * recreated fragment gets them back.
         */
        fun newInstance(nextActivityDialogParams: NextActivityDialogParams): NextActivityDialogFragment {
            val dialogFragment = NextActivityDialogFragment()
            val args = Bundle().apply {
                putParcelable("next_activity_dialog_params", nextActivityDialogParams)

            }
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    /**
     * Timer and jobs are kept so startNextActivity can cancel them and stop later steps from
     * running after the start.
     */
    private var countDownTimer: CountDownTimer? = null
    private var changeTextJob: Job? = null
    private var lottieJob: Job? = null
    private var textTimerJob: Job? = null

    /**
     * These fields start empty or false and keep those values if the arguments carry no
     * parameters.
     */
    private var moduleName = ""
    private var courseName = ""
    private var demoLesson = false
    private var skillCourse = false
    private var moduleId = ""
    private var courseId = ""
    private var maxQ = ""
    private var entityType = ""
    private var lessonId = ""
    private var parentId = ""
    private var parentType = ""
    private var params: NextActivityDialogParams? = null
    private var fromNonCourseEntity = false
    /**
     * Cleared in onPause and onDismiss and never set back to true here, so afterwards every
     * guarded step returns early.
     */
    private var active = true

    /**
     * Assigned in initViewModel during onViewCreated; startNextActivity reads it, so it must not
     * be reached before init runs.
     */
    lateinit var courseVideoSharedViewModel: LiveClassPollViewModel

    private fun cancelJobs() {
        changeTextJob?.cancel()
        lottieJob?.cancel()
        textTimerJob?.cancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation because requestFeature has to be called before the dialog's
        // content is added.
        setupWindow()
        return inflater.inflate(R.layout.dialog_next_activity, container, false)
    }

    override fun onStart() {
        // Stretches the window to fill the screen before super.onStart shows the dialog.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDismiss(dialog: DialogInterface) {
        active = false
        super.onDismiss(dialog)
    }

    override fun onPause() {
        active = false
        super.onPause()
    }

    /**
     * Fields must be filled before views read entityType and moduleName, and the view model set
     * before any start can happen.
     */
    private fun init() {
        readArguments()
        initViewModel()
        initViews()
        setClickListeners()
        startLottieAnim()
    }

    private fun showNextState() {
        // The delayed step may fire after the fragment paused, was dismissed or detached; then
        // nothing is changed.
        if(!active || context == null){
            return
        }

        view?.findViewById<LottieAnimationView>(R.id.completed_tick_lav)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.video_completed_tv)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.next_activity_motiv_tv)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.your_next_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.entity_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<MaterialCardView>(R.id.button_cv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.cancel_btn)?.visibility = View.VISIBLE
        view?.findViewById<MaterialCardView>(R.id.practice_logo_cv)?.visibility = View.VISIBLE

        startProgressAnim()

        if (context != null) {
            startTextTimer()
        }
    }

    /**
     * millisUntilFinished is divided down to whole seconds, e.g. 3980 gives "3" and 1960 gives
     * "1".
     */
    private fun updateCountdownText(millisUntilFinished: Long) {
        if (!active || activity?.isFinishing == true || activity?.isDestroyed == true || context == null) return
        val second = (millisUntilFinished / 1000).toString()
        // The tick that reads one second schedules the start 400 ms later instead of waiting for
        // the timer's end.
        if (second == "1")
            changeTextJob = lifecycleScope.launch {
                delay(400)
                startNextActivity()
            }
        // A reading of 0 leaves the previous text; otherwise {time} in the localized string
        // becomes the seconds, e.g. "2".
        if (second != "0") {
            context?.let {
                val startingText = it.getString(com.dornerio.tbapp.resource_module.R.string.starting_in)
                val temp = startingText.replace("{time}", second)
                view?.findViewById<TextView>(R.id.starting_text_tv)?.text = temp
                view?.findViewById<TextView>(R.id.starting_text_tv)?.visibility = View.VISIBLE
            }
        }
    }

    private fun startCountDown() {
        if (!active || context == null) return
        // Five seconds total, ticking roughly every second; each tick goes through
        // updateCountdownText, which guards and schedules the start.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (context == null) return else {
                    updateCountdownText(millisUntilFinished)
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    private fun startLottieAnim() {
        // After 2900 ms the completion views are replaced; lifecycleScope cancels this wait if the
        // fragment's lifecycle is destroyed.
        lottieJob = lifecycleScope.launch {
            delay(2900)
            showNextState()
        }
    }

    private fun startProgressAnim() {
        // Returns quietly when the view is gone. max equals the 15000 end value passed to the
        // animation, which lasts 4000 ms.
        val progressBar = view?.findViewById<ProgressBar>(R.id.quiz_start_pb) ?: return
        progressBar.visibility = View.VISIBLE
        progressBar.max = 15000

        val progressBarAnimFinal =
            ProgressBarAnimation(progressBar, 0f, 15000f)
        progressBarAnimFinal.duration = 4000
        progressBar.startAnimation(progressBarAnimFinal)
    }

    private fun startTextTimer() {
        textTimerJob = lifecycleScope.launch {
            delay(100)
            startCountDown()
        }
    }

    private fun startNextActivity() {
        // Both the button and the countdown's delayed job lead here; the guard stops a start once
        // paused, dismissed or without an activity.
        if (!active || context == null || activity?.isFinishing == true || activity?.isDestroyed == true) return
        postStartEvent()
        countDownTimer?.cancel()
        // Stops any other queued start; when called from changeTextJob, cancelling it does not
        // halt the remaining lines since none suspend.
        cancelJobs()
        val dialog = dialog
        // Dismiss runs only when showing, added and cancelable; the view model below is updated
        // whenever the first guard passes.
        if (dialog != null && dialog.isShowing && (isAdded) && isCancelable) {
            this.dismiss()
        }
        // A new params object built from the fields is handed to the view model shared with the
        // host activity.
        courseVideoSharedViewModel.setNextActivityParams(buildDialogParams())

    }

    private fun postStartEvent() {
        EventBus.getDefault().post(LessonStartNextActivityParams(moduleId))
    }

    /**
     * Arguments are positional, so their order must follow the NextActivityDialogParams
     * constructor, which differs from the order readArguments copies them in.
     */
    private fun buildDialogParams(): NextActivityDialogParams {
        return NextActivityDialogParams(
            courseId,
            moduleId,
            entityType,
            maxQ,
            moduleName,
            courseName,
            lessonId,
            demoLesson,
            fromNonCourseEntity,
            parentId,
            parentType,
            skillCourse
        )
    }

    // Transparent window without a title bar
    private fun setupWindow() {
        // The dialog already exists when onCreateView runs, so this normally applies; otherwise
        // the window keeps its default background and title area.
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

    }

    // Entities without questions hide the question count
    private fun setQuestionsCount() {
        val isNote = entityType.equals("Notes", ignoreCase = true)
        val isVideo = entityType.equals("Video", ignoreCase = true)
        val isLiveClass = entityType.equals("Live Class", ignoreCase = true)
        val isDoubtClass = entityType.equals("Doubt Class", ignoreCase = true)
        val isMultiLangVideo = entityType.equals("Multilang Video", ignoreCase = true)

        if (isNote || isVideo || isLiveClass || isDoubtClass || isMultiLangVideo) {
            view?.findViewById<TextView>(R.id.questions_count_tv)!!.visibility = View.GONE
        } else {
            // Other types show maxQ followed by the localized label, e.g. maxQ "20" gives "20 "
            // plus the label text. The !! throws if the view is missing.
            view?.findViewById<TextView>(R.id.questions_count_tv)!!.text =
                (maxQ + " " + getString(com.dornerio.tbapp.resource_module.R.string.questions_cnt))
        }
    }

    private fun setClickListeners() {
        // The start button opens the next item at once without waiting for the countdown.
        view?.findViewById<MaterialCardView>(R.id.button_cv)!!.setOnClickListener {
            startNextActivity()
        }
        // Tapping the background closes the dialog; the timer keeps running, but onDismiss clears
        // active so its ticks return early.
        view?.findViewById<ConstraintLayout>(R.id.root)!!.setOnClickListener {
            dismiss()
        }
        // An empty listener makes the card clickable, so taps on it are consumed and do not reach
        // the root's dismiss.
        view?.findViewById<MaterialCardView>(R.id.practice_item_cv)!!.setOnClickListener {
        }
        view?.findViewById<TextView>(R.id.cancel_btn)!!.setOnClickListener {
            getTimer()?.cancel()
            this.dismiss()
        }
    }

    fun getTimer(): CountDownTimer? {
        return countDownTimer
    }

    private fun initViewModel() {
        // Scoped to the activity so the host and this dialog get the same instance.
        courseVideoSharedViewModel =
            ViewModelProvider(requireActivity()).get(LiveClassPollViewModel::class.java)
    }

    private fun initViews() {
        // Exact, case-sensitive matches; an unmatched type keeps the layout's default icon and
        // type text, and video-like types set only the icon.
        when (entityType) {
            "Quiz" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lessons_quizz)
                view?.findViewById<TextView>(R.id.entity_type_tv)!!.text =
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.quiz)
            }
            "Practice" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_practice)
                view?.findViewById<TextView>(R.id.entity_type_tv)!!.text =
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.practice)
            }
            "Test" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_test_lesson)
                view?.findViewById<TextView>(R.id.entity_type_tv)!!.text =
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.test)
            }
            "Video" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_video_item)
            }
            "Notes" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_notes)
                view?.findViewById<TextView>(R.id.entity_type_tv)!!.text =
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.notes)
            }
            "Live Class" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_video_item)
            }
            "Multilang Video" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_video_item)
            }
            "Doubt Class" -> {
                view?.findViewById<ImageView>(R.id.practice_logo_iv)!!
                    .setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_video_item)
            }
        }
        view?.findViewById<TextView>(R.id.entity_title_tv)!!.text = moduleName
        setQuestionsCount()
    }

    private fun readArguments() {
        // With no arguments or no parcelable under the key, params stays null and the fields keep
        // their defaults.
        arguments?.let {
            params = it.getParcelable("next_activity_dialog_params")
        }
        params?.let {
            moduleId = it.moduleId
            courseId = it.courseId
            maxQ = it.maxQ
            entityType = it.entityType
            moduleName = it.moduleName
            courseName = it.courseName
            lessonId = it.lessonId
            demoLesson = it.isDemoLesson
            fromNonCourseEntity = it.isFromNonCourseEntity
            parentId = it.parentId
            parentType = it.parentType
            skillCourse = it.isSkillCourse
        }
    }
}
