/*
 * Renders live poll questions of four kinds (yes/no cards, single-submit option lists, "mamcq"
 * option lists and numeric input) over a video, and turns the user's taps into answer calls on a
 * fragment-scoped LivePollingViewModel. onViewCreated reads the arguments, wires click listeners
 * and the three grids, creates the view models, subscribes to the view model's streams and then
 * loads the poll entity. From then on nearly every UI change is driven by an observer, and results
 * are shown in two phases: a status card first, then, after the repository's commentary time, the
 * answer stats and leaderboard. Poll state such as active, running, shown and root height is
 * pushed to the activity-scoped LiveClassPollViewModel, and answer, funnel and failure events go
 * to Analytics.
 */
package app.prinovex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapters.LeaderboardAdapter
import app.adapters.MamcqOptionsAdapter
import app.adapters.MultipleOptionsAdapter
import animation.ProgressBarAnimation
import app.search2.LiveClassPollViewModel
import app.toast.asLiveData
import app.extensions.formatOptionList
import images.loadImage
import app.extensions.showActivityToast
import app.pollmodel.LeaderboardData
import app.pollmodel.PrinoVexAnalysis
import app.pollmodel.PrinoVexStatus
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils2.NumberFormatter
import app.viewmodel.ViewModelInitializerFactory
import app.work.WorkManagerHelper
import com.dornerio.tbapp.repo.repositories.LivePollingRepo
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.jaltetia.liveclasspolling.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PrinoVexFailureEvent
import com.dornerio.tbapp.analytics.analytics_events.PrinoVexFunnelEvent
import com.dornerio.tbapp.analytics.analytics_events.PrinoVexInteractionEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFailureAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexInteractionEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.liveClassPolling.PrinoVexReminder
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionData
import com.dornerio.tbapp.models.liveClassPolling.MissedQuestionRequest
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.liveClassPolling.Option
import com.dornerio.tbapp.models.liveClassPolling.Que
import com.dornerio.tbapp.models.liveClassPolling.firebase.PublishedQuestion
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.live_polling_question_fragment.*

class PrinoVexQuestionFragment : BaseFragment() {

    // Puts every input into the arguments Bundle so the values survive fragment recreation;
    // readArguments, initViewModels and entityIdArgument read them back by these exact keys, so
    // renaming a key here means renaming it there too.
    companion object Factory {
        fun newInstance(
            entityId: String,
            parentId: String,
            parentType: String,
            lessonId: String,
            forDownloadedVideo: Boolean,
            isLiveNow: Boolean,
            subModuleItem: String?,
            productName: String
        ): PrinoVexQuestionFragment {
            val fragment =
                PrinoVexQuestionFragment().apply {
                    arguments = Bundle().apply {
                        putString("ENTITY_ID", entityId)
                        putString("parent_id", parentId)
                        putString("parent_type", parentType)
                        putString("lesson_id", lessonId)
                        // subModuleItem is stored under the "PRODUCT_ID" key, comes back as
                        // productId, and ends up in the interaction analytics event.
                        putString("PRODUCT_ID", subModuleItem)
                        putString("PRODUCT_NAME", productName)
                        // Both flags are read back with a false default, so an instance built
                        // without this factory behaves as neither downloaded nor live.
                        putBoolean("forDownloadedVideo", forDownloadedVideo)
                        putBoolean("isLiveNow", isLiveNow)
                    }
                }
            return fragment
        }
    }

    /** Root view */
    var rootView: View? = null
        // Assigned only in onCreateView; the global-layout listener measures this view to report
        // height changes.
        private set

    /** Download flow */
    var forDownloadedVideo: Boolean? = false
        // Nullable because it is read through arguments?.; when false, a load error shows the
        // retry UI, and when true or null it does not.
        private set

    /** Live flow */
    var isLiveNow: Boolean? = false
        // Passed unchanged to viewModel.getEntity each time poll data is loaded.
        private set

    /** All options exposed to UI (MCQ/MAMCQ) */
    var options: MutableList<Option>? = null
        // Replaced by updateMultipleAdapter and updateMamcqAdapter with whichever option list was
        // rendered last, so the two option kinds share this one reference.
        private set

    // Created in initViewModels; observers, listeners and lifecycle callbacks all read it, so none
    // of them may run before onViewCreated has reached that step.
    lateinit var viewModel: LivePollingViewModel

    // Overwritten from each timer-progress value and sent along with every answer submission
    // (yes/no, option lists and numeric).
    var pollDurationSeconds: Int = 0

    // Holds the rankers from the last leaderboard shown; hideLeaderboard empties this same list in
    // place before refreshing the adapter.
    var leaderboardRankers: MutableList<Ranker>? = null

    /** Countdown timer, cancelled on pause and stop */
    private var countDownTimer: CountDownTimer? = null

    /**  Leaderboard adapter */
    private lateinit var questionLevelLeaderBoardAdapter: LeaderboardAdapter

    /**  MCQ options adapter */
    private lateinit var multipleTypeQuestionAdapter: MultipleOptionsAdapter

    /**  MAMCQ options adapter */
    private lateinit var mamcqTypeQuestionAdapter: MamcqOptionsAdapter

    /** Last measured height of the root view */
    private var measuredHeight: Int? = null

    /** ViewModel shared with the hosting activity */
    internal lateinit var courseVideoSharedViewModel: LiveClassPollViewModel

    /** Entity id used to request poll entity (and to log missed questions). */
    var entityId: String? = ""
        private set
    // entityName and superGroup are filled from the course module details in loadCourseMetadata
    // and keep "" when those are missing.
    var entityName: String = ""
    private var productName: String? = ""
    private var productId: String? = ""
    var superGroup: String = ""
    // targetTitle and targetId come from the first target of the course entity only.
    var targetTitle: String = ""
    var targetId: String = ""
    // Set from each missed-question request; the value "manual" is the only one that lets
    // missed-question toasts and errors reach the user.
    var pollingMethod: String = ""

    // Gate for the yes/no cards: a pick sets it false through lockAnswer, and resetYesNoSelection
    // sets it back to true; a tap while it is false only shows the already-submitted toast.
    private var answerEnabled = true

    // Reacts to a missed-question lookup by its status string; a value of any other type, or a
    // status outside the four handled, does nothing.
    private fun handleMissedQuestionData(data: Any?) {
        if (data is MissedQuestionData) {
            when (data.status) {
                "Missed" -> {
                    // In this and the other toast branches, the message appears only when
                    // pollingMethod is exactly "manual".
                    if (pollingMethod == "manual") ToastUtils.showToast(
                        context,
                        getString(com.dornerio.tbapp.resource_module.R.string.live_poll_result_stat_skip)
                    )
                }
                "NotAvailable" -> {
                    if (pollingMethod == "manual") ToastUtils.showToast(
                        context,
                        getString(com.dornerio.tbapp.resource_module.R.string.poll_not_available_message)
                    )
                }
                "NotAttempted" -> {
                    // Unlike the other statuses, this branch runs in every polling mode: it
                    // reports the question as missed when the question id is non-empty, using 20
                    // for timeTaken when the duration is null.
                    if (!data.questionId.isNullOrEmpty()) {
                        viewModel.sendMissedQuestionRequest(
                            MissedQuestionRequest(
                                entityId!!,
                                data.questionId!!,
                                viewModel.parentId,
                                viewModel.parentType,
                                viewModel.lessonId,
                                PublishedQuestion(
                                    id = data.questionId!!,
                                    timeTaken = data.duration ?: 20
                                ),
                                pollingMethod = pollingMethod
                            )
                        )
                    }
                }
                "Attempted" -> {
                    if (pollingMethod == "manual") ToastUtils.showToast(
                        context,
                        getString(com.dornerio.tbapp.resource_module.R.string.poll_attempted_message)
                    )
                }
            }
        }
    }

    /** --------------- Question presentation --------------- */

    internal fun showQuestion(que: Que?) {
        // A null question is ignored; otherwise a "poll_ui_rendered" funnel event is logged first,
        // with "NA" for a missing id or type and "" for a missing entity id, and then the question
        // becomes current in the view model.
        que?.let {
            viewModel.logFunnelEvent(
                PrinoVexFunnelAttributes(
                    videoId = entityId ?: "",
                    questionId = it.id ?: "NA",
                    questionType = it.type ?: "NA",
                    stage = "poll_ui_rendered"
                )
            )
            viewModel.setCurrentQuestion(it)
        }
    }

    // Runs for each answer-submitted event; a missing product id or name is sent as "".
    private fun sendInteractionEvent() {
        Analytics.trackEvent(
            PrinoVexInteractionEvent(
                PrinoVexInteractionEventAttributes(
                    productId ?: "",
                    productName ?: "",
                    entityId ?: "",
                    entityName,
                    targetTitle,
                    targetId,
                    superGroup,
                    courseVideoSharedViewModel.sessionId
                )
            ), context
        )
    }

    /** --------------- Additional helpers --------------- */

    internal fun resetYesNoSelection() {
        // Returns both cards to dark_gray background and stroke and reopens answering; without a
        // context the colours stay as they are, but answerEnabled is still set back to true.
        context?.let {
            yes_answer_card.setCardBackgroundColor(
                ContextCompat.getColor(it, com.dornerio.tbapp.resource_module.R.color.dark_gray)
            )
            yes_answer_card?.strokeColor =
                ContextCompat.getColor(it, com.dornerio.tbapp.resource_module.R.color.dark_gray)
        }
        context?.let {
            no_answer_card?.setCardBackgroundColor(
                ContextCompat.getColor(it, com.dornerio.tbapp.resource_module.R.color.dark_gray)
            )
            no_answer_card?.strokeColor =
                ContextCompat.getColor(it, com.dornerio.tbapp.resource_module.R.color.dark_gray)
        }

        no_answer_card?.invalidate()
        yes_answer_card?.invalidate()

        answerEnabled = true
    }

    // Clearing the text can fire the TextWatcher from registerListeners, which calls
    // enableNumericSubmit; the lines after it set the same enabled state with a literal "Submit"
    // label and the arrow icon. requireActivity makes this throw when the fragment is detached.
    private fun resetNumericInputView() {
        input_answer_tet?.isEnabled = true
        input_answer_tet?.setText(null)
        btn_submit_numeric_answer?.isEnabled = true
        btn_submit_numeric_answer?.text =
            "Submit"
        btn_submit_numeric_answer?.icon = ContextCompat.getDrawable(requireActivity(),
            com.dornerio.tbapp.resource_module.R.drawable.ic_arrow_blue_rounded
        )
    }

    // The button is enabled only when at least one option is checked; a null or empty list, or one
    // with nothing checked, dims it.
    private fun updateMultipleSubmitState(list: List<Option>?) {
        val enabled = list?.filter { it.isChecked }?.isNotEmpty() == true
        if (enabled) enableMcqSubmitButton() else dimMcqSubmitButton()
    }

    private fun updateMamcqSubmitState(list: List<Option>?) {
        val enabled = list?.filter { it.isChecked }?.isNotEmpty() == true
        if (enabled) enableMamcqSubmitButton() else dimMamcqSubmitButton()
    }

    // A dimmed submit button is disabled and drawn at 40% opacity; the submit click handlers check
    // isEnabled again before submitting.
    private fun dimMamcqSubmitButton() {
        view?.findViewById<MaterialButton>(R.id.mamcq_submit_btn)?.isEnabled =
            false
        view?.findViewById<MaterialButton>(R.id.mamcq_submit_btn)?.alpha =
            0.4F
    }

    // Restores full opacity and enables the "mamcq" submit button.
    private fun enableMamcqSubmitButton() {
        view?.findViewById<MaterialButton>(R.id.mamcq_submit_btn)?.isEnabled =
            true
        view?.findViewById<MaterialButton>(R.id.mamcq_submit_btn)?.alpha =
            1F
    }

    // Same dimming as for "mamcq", applied to the single-submit option list's button.
    private fun dimMcqSubmitButton() {
        view?.findViewById<MaterialButton>(R.id.mcq_submit_btn)?.isEnabled =
            false
        view?.findViewById<MaterialButton>(R.id.mcq_submit_btn)?.alpha =
            0.4F
    }

    private fun enableMcqSubmitButton() {
        view?.findViewById<MaterialButton>(R.id.mcq_submit_btn)?.isEnabled =
            true
        view?.findViewById<MaterialButton>(R.id.mcq_submit_btn)?.alpha =
            1F
    }

    // Called on every layout pass of the root view, and forwards only a changed height: passes
    // measuring 600, 600 and then 720 call setOptionCount(600) once and then setOptionCount(720).
    private val layoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
        rootView?.measuredHeight?.takeIf { it != measuredHeight }?.let {
            measuredHeight = it
            courseVideoSharedViewModel.setOptionCount(it)
        }
    }

    // Removing before adding keeps the listener registered at most once, even though many
    // animation callbacks and handlers call this method.
    internal fun attachLayoutChangeListener() {
        // Reports the root view height to the shared view model when a layout pass changes it
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutChangeListener)
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutChangeListener)
    }

    // The bar's maximum and the animation's start value are both 15 * 1000, and it runs down to 0
    // over duration milliseconds, so only duration sets how fast it empties: 20000 drains it in 20
    // s.
    private fun startQuestionTimer(duration: Long) {
        progress_rl?.visibility = View.VISIBLE
        question_timer_pb?.max = (15 * 1000)
        val anim: Animation = ProgressBarAnimation(
            question_timer_pb,
            (15 * 1000).toFloat(),
            0f,
        )
        anim.duration = duration
        question_timer_pb?.startAnimation(anim)
    }

    // Does nothing when the ENTITY_ID argument is missing; runs from onViewCreated and from the
    // retry button.
    private fun loadPollData() {
        entityIdArgument()?.let { viewModel.getEntity(it, isLiveNow) }
    }

    // Highlights "no" in dodger_blue, greys the "yes" background and locks answering; the click
    // handler calls this before submitting, so the highlight is visible while the request goes
    // out.
    private fun showNoAnswerSelected() {
        no_answer_card?.strokeColor = ContextCompat.getColor(
            yes_answer_card.context,
            com.dornerio.tbapp.resource_module.R.color.dodger_blue
        )
        no_answer_card?.setCardBackgroundColor(
            ContextCompat.getColor(no_answer_card.context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
        )
        yes_answer_card?.setCardBackgroundColor(
            ContextCompat.getColor(yes_answer_card.context, com.dornerio.tbapp.resource_module.R.color.dark_gray)
        )

        lockAnswer()
    }

    // Mirror of showNoAnswerSelected for the "yes" card.
    private fun showYesAnswerSelected() {
        yes_answer_card?.strokeColor = ContextCompat.getColor(
            yes_answer_card.context,
            com.dornerio.tbapp.resource_module.R.color.dodger_blue
        )
        yes_answer_card?.setCardBackgroundColor(
            ContextCompat.getColor(yes_answer_card.context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
        )
        no_answer_card?.setCardBackgroundColor(
            ContextCompat.getColor(no_answer_card.context, com.dornerio.tbapp.resource_module.R.color.dark_gray)
        )
        lockAnswer()
    }

    // Blocks further yes/no taps until resetYesNoSelection runs, either when the next question
    // fades in or when the options are hidden.
    private fun lockAnswer() {
        answerEnabled = false
    }

    // Uses the synthetic views without null checks, so it must only run while the view exists; any
    // later edit to the field re-enables the button through the TextWatcher.
    private fun markNumericSubmitted() {
        input_answer_tet.clearFocus()
        btn_submit_numeric_answer.isEnabled = false
        btn_submit_numeric_answer.icon = null
        btn_submit_numeric_answer.text =
            getString(com.dornerio.tbapp.resource_module.R.string.submitted_text)
    }

    // Restores the enabled button with icon and the submit string resource; it runs on every text
    // change.
    private fun enableNumericSubmit() {
        btn_submit_numeric_answer.isEnabled = true
        btn_submit_numeric_answer.icon = ContextCompat.getDrawable(btn_submit_numeric_answer.context,
            com.dornerio.tbapp.resource_module.R.drawable.ic_arrow_blue_rounded
        )
        btn_submit_numeric_answer.text =
            getString(com.dornerio.tbapp.resource_module.R.string.submit)
    }

    // A null ranker list keeps whatever is already shown. The span count equals the ranker count
    // so that all rankers sit in one row, for example three rankers make three columns; an empty
    // list gives 1, since a grid needs at least one span.
    private fun showLeaderboard(leaderboard: LeaderboardData) {
        leaderboard.rankers?.let { rankers ->
            leaderboardRankers = rankers
            questionLevelLeaderBoardAdapter.submitList(leaderboardRankers)
            rvQuestionLevelLeaderBoard?.let {
                (it.layoutManager as GridLayoutManager).spanCount = rankers.size.coerceAtLeast(1)
            }
        }
        // When the user rank is not to be shown, the strip is hidden so a strip from an earlier
        // question does not linger.
        if (leaderboard.showUserRank) showUserRank(leaderboard)
        else userRankStripCl?.visibility = View.GONE
        leaderboardLL?.visibility = View.VISIBLE
    }

    // A correct value of false shows the wrong icon and hides the time; true or null hides the
    // icon and shows the time.
    private fun showUserRank(leaderboard: LeaderboardData) {
        userRankStripCl?.visibility = View.VISIBLE
        userNameTv?.text = leaderboard.name
        userRankTv?.text = leaderboard.rank
        leaderboard.imageUrl?.let {
            userImage?.loadImage(
                it,
                requestOptions = RequestOptions().circleCrop()
            )
        }
        if (leaderboard.correct == false) {
            ivWrong?.visibility = View.VISIBLE
            userTimeTaken?.visibility = View.GONE
        } else if (leaderboard.correct == true || leaderboard.correct == null) {
            ivWrong?.visibility = View.GONE
            leaderboard.timeTaken?.let {
                // "Skipped" in any letter case is shown as it is; any other timeTaken must parse
                // as an Int, and that number is passed to NumberFormatter with " sec" appended, so
                // "12" becomes the formatted 12 followed by " sec".
                if (!it.equals("Skipped", true)) userTimeTaken?.text =
                    NumberFormatter.format(it.toInt()).toString() + " sec"
                else userTimeTaken?.text = it
            }
            userTimeTaken?.visibility = View.VISIBLE
        }
    }

    // Cross-fades over 400 ms: the input card fades out and is then removed, while the answer view
    // fades in, after which the new height is reported. It runs when the summary-shown event
    // arrives.
    private fun transitionToNumericAnswer() {
        numeric_input_answer_card?.animate()?.alpha(0.0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    btn_submit_numeric_answer?.visibility = View.GONE
                    numeric_input_answer_card?.visibility = View.GONE
                    question_root_cl?.visibility = View.VISIBLE
                    numerical_type_cl?.visibility = View.VISIBLE
                }
            })
        numeric_answer_view?.animate()?.alpha(1f)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    numeric_answer_view?.visibility = View.VISIBLE
                    numerical_type_cl?.visibility = View.VISIBLE
                    attachLayoutChangeListener()
                }
            })
    }

    // rightAnswer is printed with Double.toString, so 42 appears as "42.0"; a null percentage
    // leaves the old audience text but still shows the right card and hides the wrong one.
    private fun showRightAnswerStats(rightAnswer: Double, ansPercentage: Double?) {
        right_answer_tv?.text = rightAnswer.toString()
        ansPercentage?.let { right_answer_audience?.text = it.toString() + "%" }
        right_answer_card?.visibility = View.VISIBLE
        wrong_answer_card?.visibility = View.GONE
    }

    // Fades out the option container, reports the new height and marks the poll inactive for the
    // video.
    private fun resetOptionalQuestion() {
        hideView(optional_type_cl)
        attachLayoutChangeListener()
        setVideoPollActive(false)
    }

    // Same as resetOptionalQuestion, and also dims the submit button so the next question starts
    // out unsubmittable.
    private fun resetMamcqQuestion() {
        hideView(mamcq_type_cl)
        attachLayoutChangeListener()
        setVideoPollActive(false)
        dimMamcqSubmitButton()
    }

    private fun resetNumericQuestion() {
        numeric_answer_view?.visibility = View.GONE
        right_answer_card?.visibility = View.GONE
        wrong_answer_card?.visibility = View.GONE
        // Alpha goes to 0 so that the next fade-in of the answer view starts from fully
        // transparent.
        numeric_answer_view?.alpha = 0f
        numeric_input_answer_card?.visibility = View.GONE
        numerical_type_cl?.visibility = View.GONE

        // Clears the input and re-enables the numeric submit button before the next numeric
        // question.
        resetNumericInputView()
        attachLayoutChangeListener()
        setVideoPollActive(false)
    }

    // Fades the input card out over 400 ms, then marks it and its container INVISIBLE, which keeps
    // their layout space, and clears the input.
    private fun hideNumericInputCard() {
        numeric_input_answer_card?.animate()?.alpha(0.0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    numeric_input_answer_card?.visibility = View.INVISIBLE
                    numerical_type_cl?.visibility = View.INVISIBLE
                    resetNumericInputView()
                    attachLayoutChangeListener()
                }
            })
    }

    // The span count equals the option count so that all options fit on one row, for example four
    // options make four columns; an empty list falls back to 1 because a grid needs at least one
    // span.
    private fun updateMultipleAdapter(it: List<Option>, adapterView: RecyclerView) {
        options = it as MutableList<Option>
        multipleTypeQuestionAdapter.submitList(it as MutableList<Option>)
        if (it.isNotEmpty()) {
            (adapterView.layoutManager as GridLayoutManager).spanCount = it.size
        } else {
            (adapterView.layoutManager as GridLayoutManager).spanCount = 1
        }
    }

    // Same span rule as updateMultipleAdapter, but feeding the "mamcq" adapter.
    private fun updateMamcqAdapter(it: List<Option>, adapterView: RecyclerView) {
        options = it as MutableList<Option>
        mamcqTypeQuestionAdapter.submitList(it as MutableList<Option>)
        if (it.isNotEmpty()) {
            (adapterView.layoutManager as GridLayoutManager).spanCount = it.size
        } else {
            (adapterView.layoutManager as GridLayoutManager).spanCount = 1
        }
    }

    // Only forwards to the shared view model; the question observers call it with true, and the
    // reset and loading paths call it with false.
    internal fun setVideoPollActive(active: Boolean) {
        courseVideoSharedViewModel.setPollActive(active)
    }

    // Must run before the observers because they use the three adapters, which are lateinit. The
    // spans 4, 4 and 3 are only starting values that later updates replace. Turning off change
    // animations stops updated items from cross-fading. A grid missing from the layout leaves its
    // adapter uninitialized.
    private fun setupRecyclerViews() {
        view?.findViewById<RecyclerView>(R.id.multiple_Options_Type_Qstns_Rv)?.apply {
            layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
            multipleTypeQuestionAdapter = MultipleOptionsAdapter()
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = multipleTypeQuestionAdapter
        }

        view?.findViewById<RecyclerView>(R.id.mamacq_Rv)?.apply {
            layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
            mamcqTypeQuestionAdapter = MamcqOptionsAdapter()
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mamcqTypeQuestionAdapter
        }

        view?.findViewById<RecyclerView>(R.id.rvQuestionLevelLeaderBoard)?.apply {
            layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            questionLevelLeaderBoardAdapter =
                LeaderboardAdapter(WorkManagerHelper.application)
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = questionLevelLeaderBoardAdapter
        }
    }

    private fun showAnswerStatus(prinoVexStatus: PrinoVexStatus) {
        // Replaces the literal "{name}" in the status message with the status name, matching case:
        // a template "Great, {name}!" with name "user" becomes "Great, user!".
        val statusText = getString(prinoVexStatus.messageToShow).replace(
            "{name}",
            prinoVexStatus.name,
            false
        )
        tv_answer_status?.text = statusText
        // Puts the status icon on the left with its intrinsic size, then fades the status
        // container in.
        tv_answer_status?.setCompoundDrawablesWithIntrinsicBounds(prinoVexStatus.icon, 0, 0, 0)
        revealView(analysis_status_rl)
    }

    // Fades in both the yes/no container and its analysis view.
    private fun showYesNoAnalysis() {
        revealView(yes_no_type_cl)
        revealView(yes_no_analysis)
    }

    // The per-question setup waits until the container's 400 ms fade ends: only then are the cards
    // enabled, the previous lock cleared, the timer row shown, the height reported, the shown
    // notice sent and the render funnel logged.
    private fun animateYesNoQuestion(que: Que) {
        yes_no_type_cl?.animate()?.alpha(1.0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    yes_no_type_cl?.visibility = View.VISIBLE
                    enableAnswerCardsView()
                    resetYesNoSelection()
                    progress_rl?.visibility = View.VISIBLE
                    attachLayoutChangeListener()
                    courseVideoSharedViewModel.notifyPollShown()
                    showQuestion(que)
                }
            })
        // The options view gets its own fade and becomes VISIBLE when that fade ends.
        yes_no_options_view?.animate()?.alpha(1.0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    yes_no_options_view?.visibility = View.VISIBLE
                }
            })
    }

    // Enables both cards; whether a tap submits is still decided by answerEnabled.
    internal fun enableAnswerCardsView() {
        no_answer_card?.isEnabled = true
        yes_answer_card?.isEnabled = true
    }

    private fun showYesNoQuestion(que: Que) {
        animateYesNoQuestion(que)
    }

    // A null list does nothing. A question passes que into the reveal listener, while the result
    // observer passes none; either way the submit button appears dimmed.
    private fun showMultipleQuestion(list: List<Option>?, adapterView: RecyclerView, que: Que? = null) {
        list?.let {
            updateMultipleAdapter(it, adapterView)
            revealOptionalSubmit(que)
        }
    }

    // Same flow as showMultipleQuestion, using the "mamcq" adapter and button.
    private fun showMamcqQuestion(list: List<Option>?, adapterView: RecyclerView, que: Que? = null) {
        list?.let {
            updateMamcqAdapter(it, adapterView)
            revealMamcqSubmit(que)
        }
    }

    private fun revealMamcqSubmit(que: Que?) {
        revealView(mamcq_type_cl, que)
        mamcq_submit_btn?.visibility = View.VISIBLE
        dimMamcqSubmitButton()
    }

    private fun revealOptionalSubmit(que: Que?) {
        revealView(optional_type_cl, que)
        mcq_submit_btn?.visibility = View.VISIBLE
        dimMcqSubmitButton()
    }

    // A missing "RIGHT_ANS" is printed as "null"; "RIGHT_AUDIENCE_NUM" is cut to an Int before "%"
    // is added, so 66.7 shows as "66%" and a missing value as "null%".
    private fun showRightAnswerOnly(stats: Map<String, Double>) {
        right_answer_tv?.text = stats["RIGHT_ANS"].toString()
        right_answer_audience?.text = stats["RIGHT_AUDIENCE_NUM"]?.toInt().toString() + "%"
        right_answer_card?.visibility = View.VISIBLE
        wrong_answer_card?.visibility = View.GONE
    }

    // Re-enables the numeric input after a validation error so the user can correct the value and
    // submit again, then shows the message as an activity toast.
    private fun resetNumericAndToast(messageRes: Int) {
        resetNumericInputView()
        showActivityToast(requireActivity(), requireContext(), getString(messageRes))
    }

    // Empties the shared ranker list in place and refreshes the adapter in full; it relies on
    // setupRecyclerViews having created the adapter.
    private fun hideLeaderboard() {
        leaderboardLL?.visibility = View.GONE
        userRankStripCl?.visibility = View.GONE
        leaderboardRankers?.clear()
        questionLevelLeaderBoardAdapter.notifyDataSetChanged()
    }

    // Fills both the right and the wrong cards, with audience numbers cut to whole percents: 33.3
    // shows as "33%".
    private fun showYesNoResults(stats: Map<String, Double>) {
        question_root_cl?.visibility = View.VISIBLE
        right_answer_tv?.text = stats["RIGHT_ANS"].toString()
        wrong_answer_tv?.text = stats["WRONG_ANS"].toString()

        wrong_answer_audience?.text = stats["WRONG_AUDIENCE_NUM"]?.toInt().toString() + "%"
        right_answer_audience?.text = stats["RIGHT_AUDIENCE_NUM"]?.toInt().toString() + "%"

        right_answer_card?.visibility = View.VISIBLE
        wrong_answer_card?.visibility = View.VISIBLE
    }

    // After the 400 ms fade, both yes/no views become INVISIBLE, and the selection and cards are
    // reset so the next yes/no question starts unlocked.
    private fun hideYesNoOptions() {
        yes_no_options_view?.animate()?.alpha(0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    yes_no_type_cl?.visibility = View.INVISIBLE
                    yes_no_options_view?.visibility = View.INVISIBLE
                    resetYesNoSelection()
                    enableAnswerCardsView()
                    attachLayoutChangeListener()
                }
            })
    }

    // Shows the retry view and reports the new height; it is reached only from load errors when
    // the video is not downloaded.
    private fun showRetryUi() {
        view?.findViewById<View>(R.id.prinoVexRetryUI)?.visibility = View.VISIBLE
        attachLayoutChangeListener()
    }

    // Hides the retry view and reports the new height, both after a successful entity load and
    // when retry is tapped.
    private fun hideRetryUi() {
        view?.findViewById<View>(R.id.prinoVexRetryUI)?.visibility = View.GONE
        attachLayoutChangeListener()
    }

    // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. Most
    // handlers act only on a non-null getContentIfNotHandled result. The timer, percentage,
    // poll-status and result-shown handlers act on every value they receive.
    private fun initViewModelObservers() {
        viewModel.getError().observe(viewLifecycleOwner) {
            // Load errors show the retry view only when forDownloadedVideo is exactly false.
            if (it.getContentIfNotHandled() != null && forDownloadedVideo == false) showRetryUi()
        }

        viewModel.getEntityLoaded().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) hideRetryUi()
        }

        // Each funnel and failure stream is forwarded to Analytics; null attributes and a detached
        // fragment send nothing.
        viewModel.getFailureAttributes().observe(viewLifecycleOwner) { sendFailureEvent(it.getContentIfNotHandled()) }

        viewModel.getOtherStageFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }
        viewModel.getFirebaseTriggeredFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }

        viewModel.getPollButtonClickedFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }
        viewModel.getAutoPollingFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }
        viewModel.getQuestionApiFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }
        viewModel.getPollUiRenderedFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }
        viewModel.getSubmitApiFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }
        viewModel.getSummaryApiFunnel().observe(viewLifecycleOwner) { sendFunnelEventOrNone(it.getContentIfNotHandled()) }

        // Forwards the leaderboard visibility flag to the shared view model as a poll event.
        viewModel.getLeaderboardVisibility().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { visible -> courseVideoSharedViewModel.postPollEvent(visible) }
        }

        // Ends the running state in both view models; the timer text and its divider are hidden
        // only in landscape, where they are the only place they are shown.
        viewModel.getQuestionTimerEnded().observe(viewLifecycleOwner) {
            progress_rl.visibility = View.GONE
            viewModel.setTimerRunning(false)
            courseVideoSharedViewModel.setPollRunning(false)
            if (isLandScape) {
                timer_tv?.visibility = View.GONE
                view2?.visibility = View.GONE
            }
        }

        // The pair carries the remaining time shown in landscape, then the value kept as
        // pollDurationSeconds for submissions.
        viewModel.getTimerProgress().observe(viewLifecycleOwner) {
            updateCountdown(it.first, it.second)
        }

        // Marks the timer as running in both view models and starts the progress bar, using the
        // emitted value directly as the animation duration in milliseconds.
        viewModel.getQuestionDuration().asLiveData().observe(viewLifecycleOwner) {
            viewModel.setTimerRunning(true)
            courseVideoSharedViewModel.setPollRunning(true)
            if (isLandScape) {
                timer_tv?.visibility = View.VISIBLE
                view2?.visibility = View.VISIBLE
            }
            startQuestionTimer(it)
        }

        // Passes each player session state to the poll view model.
        courseVideoSharedViewModel.getSessionEvent().asLiveData().observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { state -> viewModel.onPlayerStateChanged(state) }
        }

        courseVideoSharedViewModel.getTimestampEvent().asLiveData().observe(viewLifecycleOwner) { }

        viewModel.getPrinoVexSummaryShown().asLiveData().observe(viewLifecycleOwner) {
            // The summary-shown event moves a numeric question from its input card to its answer
            // view.
            if (it.getContentIfNotHandled() != null) transitionToNumericAnswer()
        }
        // Option-list events reset the option UI: getMcqOptions feeds the single-submit list and
        // getMamcqOptions the "mamcq" list.
        viewModel.getMcqOptions().asLiveData().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { list -> handleOptionsLive(list) }
        }
        viewModel.getMamcqOptions().asLiveData().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { list -> handleOptionsSummaryLive(list) }
        }
        viewModel.getPrinoVexStatsShown().asLiveData().observe(viewLifecycleOwner) {
            // The stats-shown event fades out the yes/no analysis view.
            if (it?.getContentIfNotHandled() != null) fadeOutView(yes_no_analysis)
        }
        // Clears the numeric question and the leaderboard, ready for the next question.
        viewModel.getNumericalStatsShown().asLiveData().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) {
                resetNumericQuestion()
                hideLeaderboard()
            }
        }
        // A loading event marks both the question and the video poll inactive.
        viewModel.getLoadingEvent().asLiveData().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) {
                courseVideoSharedViewModel.setQuestionActive(false)
                setVideoPollActive(false)
            }
        }
        viewModel.getAnswerSubmittedEvent().asLiveData().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) sendInteractionEvent()
        }
        // Each analysis stream has its own result layout: getRightAnalysis shows the single
        // right-answer card of the numeric view, getWrongAnalysis shows both right and wrong
        // cards, and getSkippedAnalysis shows only the right card built from stats.
        viewModel.getRightAnalysis().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result -> handleResultNumerical(result) }
        }
        viewModel.getWrongAnalysis().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result -> handleResultMcq(result) }
        }
        viewModel.getSkippedAnalysis().asLiveData().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result -> handleResultMamcq(result) }
        }
        viewModel.getToastMessage().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { messageRes -> showMessageRes(messageRes) }
        }
        // Input errors are not wrapped in the consume-once check, so every non-null message
        // resource resets the numeric input and shows a toast.
        viewModel.getInputError().observe(viewLifecycleOwner) {
            it?.let { messageRes -> resetNumericAndToast(messageRes) }
        }

        // Each question event marks the question and the video poll active before the question
        // animates in.
        viewModel.getNumericalQuestion().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { que ->
                courseVideoSharedViewModel.setQuestionActive(true)
                setVideoPollActive(true)
                showNumericQuestion(que)
            }
        }
        viewModel.getPrinoVexQuestion().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { que ->
                courseVideoSharedViewModel.setQuestionActive(true)
                setVideoPollActive(true)
                showYesNoQuestion(que)
            }
        }
        viewModel.getMcqQuestion().asLiveData().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { que ->
                courseVideoSharedViewModel.setQuestionActive(true)
                setVideoPollActive(true)
                showMultipleQuestion(que.en?.options, multiple_Options_Type_Qstns_Rv, que)
                progress_rl.visibility = View.VISIBLE
            }
        }
        // The "mamcq" branch sends the shown notice as soon as the question arrives, while the
        // single-submit branch sends it only after its result delay.
        viewModel.getMamcqQuestion().asLiveData().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { que ->
                courseVideoSharedViewModel.setQuestionActive(true)
                setVideoPollActive(true)
                showMamcqQuestion(que.en?.options, mamacq_Rv, que)
                progress_rl.visibility = View.VISIBLE
                courseVideoSharedViewModel.notifyPollShown()
            }
        }
        viewModel.getShowPrinoVexStats().asLiveData().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) showYesNoAnalysis()
        }
        // The bar always takes the new value, but the label changes only when it is non-zero, so a
        // 0 after 40 still reads "40%".
        viewModel.getFirstOptionPercentage().observe(viewLifecycleOwner) {
            yes_analysis_progress.progress = it
            if (it != 0) tv_yes_answer_stat.text = "$it%"
        }
        // A result-shown signal triggers a height check for the root view.
        viewModel.getResultShown().observe(viewLifecycleOwner) { attachLayoutChangeListener() }
        // Summary triggers hide the matching question UI: option container, "mamcq" container,
        // numeric input card or yes/no options.
        viewModel.getMcqSummaryTrigger().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) resetOptionalQuestion()
        }
        viewModel.getMamcqSummaryTrigger().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) resetMamcqQuestion()
        }
        viewModel.getNumericalSummaryTrigger().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) hideNumericInputCard()
        }
        viewModel.getPrinoVexSummaryTrigger().observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) hideYesNoOptions()
        }
        // Every poll status value is shown on the status card.
        viewModel.getPollStatus().observe(viewLifecycleOwner) { handleResultCardLive(it) }
        viewModel.getSecondOptionPercentage().observe(viewLifecycleOwner) {
            no_analysis_progress.progress = it
            if (it != 0) tv_no_answer_stat.text = "$it%"
        }

        // The single-submit result re-renders the options and sets the submit button from their
        // checked state. When a status is present, the status card replaces the options, and after
        // the commentary time in milliseconds the options come back without their button, the
        // leaderboard is shown and the shown notice is sent.
        viewModel.getMcqResult()?.asLiveData()?.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result ->
                attachLayoutChangeListener()
                showMultipleQuestion(result.options, multiple_Options_Type_Qstns_Rv)
                updateMultipleSubmitState(result.options)
                result.status?.let { status ->
                    val timeout = viewModel.questionsRepo.getCommentaryTime()
                    showAnswerStatus(status)
                    optional_type_cl?.visibility = View.INVISIBLE
                    tv_answer_status?.postDelayed({
                        mcq_submit_btn?.visibility = View.GONE
                        hideView(analysis_status_rl)
                        optional_type_cl?.visibility = View.VISIBLE
                        result.leaderboard?.let { leaderboard -> showLeaderboard(leaderboard) }
                        courseVideoSharedViewModel.notifyPollShown()
                    }, timeout.toLong())
                }
            }
        }

        // Same two-phase flow as the single-submit result, with the correct options listed under
        // the status.
        viewModel.getMamcqResult()?.asLiveData()?.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { result ->
                attachLayoutChangeListener()
                showMamcqQuestion(result.options, mamacq_Rv)
                updateMamcqSubmitState(result.options)
                result.status?.let { status ->
                    val timeout = viewModel.questionsRepo.getCommentaryTime()
                    showAnswerStatus(status)
                    val valueList = ArrayList<String>()
                    valueList.clear()
                    // Option numbers are turned into letters, so [1, 3] becomes ["A", "C"];
                    // numbers outside 1 to 5 are dropped, and an empty list adds no suffix.
                    if (status.correctOptions.isNotEmpty()) {
                        // Option numbers 1..5 are shown as letters A..E
                        for (value in status.correctOptions) {
                            when (value) {
                                1 -> valueList.add("A")
                                2 -> valueList.add("B")
                                3 -> valueList.add("C")
                                4 -> valueList.add("D")
                                5 -> valueList.add("E")
                            }
                        }
                        tv_answer_status.text =
                            "${tv_answer_status.text} \n Correct answer : ${formatOptionList(valueList)}"
                    }
                    mamcq_type_cl?.visibility = View.INVISIBLE
                    // When the delay ends, the correct percentage and letters are written into the
                    // stats line under the options.
                    tv_answer_status?.postDelayed({
                        hideView(analysis_status_rl)
                        mamcq_type_cl?.visibility = View.VISIBLE
                        mamcq_submit_btn?.visibility = View.GONE
                        mamacq_right_stats?.visibility = View.VISIBLE
                        mamacq_right_stats?.text =
                            "${status.correctPercentage} of student answered ${formatOptionList(valueList)}"
                        mamacq_right_stats?.text =
                            "${status.correctPercentage} of student answered ${formatOptionList(valueList)}"
                        result.leaderboard?.let { leaderboard -> showLeaderboard(leaderboard) }
                        courseVideoSharedViewModel.notifyPollShown()
                    }, timeout.toLong())
                }
            }
        }

        // Each duration value from the shared view model is passed to showStoredQuestion.
        courseVideoSharedViewModel.getDurationMillis().asLiveData().observe(viewLifecycleOwner) {
            viewModel.showStoredQuestion(it)
        }

        // While the shared poll-open flag is true, the view model is told to block showing
        // questions; false lifts the block.
        courseVideoSharedViewModel.getPollOpen().asLiveData().observe(viewLifecycleOwner) {
            viewModel.setQuestionDisplayBlocked(it)
        }

        // Ongoing-question updates flow out to the shared view model.
        viewModel.getOngoingQuestion().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { question ->
                courseVideoSharedViewModel.updateOngoingQuestion(question)
            }
        }

        // A refresh re-requests the poll for the ENTITY_ID argument, and does nothing when it is
        // missing.
        courseVideoSharedViewModel.getRefreshEvent().observe(viewLifecycleOwner) {
            entityIdArgument()?.let { id -> viewModel.refreshPoll(id) }
        }

        // Promotion values are copied into the shared view model's holders by setting value
        // directly, which is allowed because observers run on the main thread.
        viewModel.getPromotionDetails().observe(viewLifecycleOwner) {
            courseVideoSharedViewModel.getPromotionDetailsResult().value = it
        }

        viewModel.getPromotionEnded().observe(viewLifecycleOwner) {
            courseVideoSharedViewModel.getEndedFlag().value = it
        }

        // pollingMethod is stored before the request goes out because both the result handler and
        // handleMissedQuestionData read it later to decide on toasts; a request arriving while
        // entityId is null is dropped.
        courseVideoSharedViewModel.getMissedQuestionRequest().observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { request ->
                entityId?.let { id ->
                    pollingMethod = request.pollingMethod
                    viewModel.getMissedPollQuestion(
                        MissedQuestionRequest(id, pollingMethod = request.pollingMethod)
                    )
                }
            }
        }

        // The received attributes object has its videoId overwritten with this fragment's entity
        // id before logging; without an entity id nothing is logged.
        courseVideoSharedViewModel.getFunnelAttributes().observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { attributes ->
                entityId?.let { id ->
                    attributes.videoId = id
                    viewModel.logFunnelEvent(attributes)
                }
            }
        }

        // An error reaches the user only in manual mode, a loading state does nothing, and a
        // success is passed to handleMissedQuestionData.
        viewModel.getMissedQuestionResult().observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is RequestResult.Error -> {
                        if (pollingMethod == "manual") context?.let { ctx ->
                            ToastUtils.showErrorToast(
                                ctx,
                                result.throwable.message
                            )
                        }
                    }
                    is RequestResult.Loading -> Unit
                    is RequestResult.Success -> {
                        handleMissedQuestionData(result.data)
                    }
                }
            }
        }
    }

    // The shared view model belongs to the activity, and the poll view model belongs to this
    // fragment and is built by the factory. Missing parent or lesson arguments become the text
    // "null", because toString on a null String gives "null". loadCourseMetadata runs last because
    // it reads the shared view model.
    private fun initViewModels() {
        courseVideoSharedViewModel =
            ViewModelProvider(requireActivity()).get(LiveClassPollViewModel::class.java)

        viewModel = ViewModelProvider(
            this,
            ViewModelInitializerFactory(LivePollingViewModel::class) { LivePollingViewModel(WorkManagerHelper.application, LivePollingRepo()) }
        )
            .get(LivePollingViewModel::class.java)
        viewModel.also {
            it.parentType = arguments?.getString("parent_type").toString()
            it.parentId = arguments?.getString("parent_id").toString()
            it.lessonId = arguments?.getString("lesson_id").toString()
        }

        loadCourseMetadata()
    }

    // Only wires the click and text listeners.
    private fun initViews() {
        registerListeners()
    }

    // Sends nothing for null attributes or when detached; otherwise it tracks the failure under
    // the "live_poll_issue" name.
    private fun sendFailureEvent(failureAttributes: PrinoVexFailureAttributes?) {
        if (failureAttributes != null && context != null) {
            Analytics.trackEvent(
                PrinoVexFailureEvent(
                    failureAttributes,
                    "live_poll_issue"
                ),
                context
            )
        }
    }

    // The tracked event is named after the attributes' stage, for example "poll_ui_rendered".
    private fun sendFunnelEventOrNone(funnelAttrs: PrinoVexFunnelAttributes?) {
        if (null != funnelAttrs) {
            val contextNotNull = context ?: return

            Analytics.trackEvent(
                PrinoVexFunnelEvent(
                    funnelAttrs,
                    funnelAttrs.stage
                ),
                contextNotNull
            )
        }
    }

    // Used when a new single-submit option list arrives: the list is handed to the adapter, the
    // shared reference is emptied and the adapter refreshed.
    private fun handleOptionsLive(list: List<Option>) {
        updateMultipleAdapter(list, multiple_Options_Type_Qstns_Rv)

        options?.let {
            it.clear()
            multipleTypeQuestionAdapter.notifyDataSetChanged()
        }

        // Alpha 0 makes the next revealView fade the container in from transparent.
        optional_type_cl?.visibility = View.GONE
        optional_type_cl?.alpha = 0f

        hideLeaderboard()
        attachLayoutChangeListener()
    }

    // The "mamcq" version of handleOptionsLive, which also hides the percentage line from the last
    // result.
    private fun handleOptionsSummaryLive(list: List<Option>) {
        updateMamcqAdapter(list, mamacq_Rv)

        options?.let {
            it.clear()
            mamcqTypeQuestionAdapter.notifyDataSetChanged()
        }

        mamcq_type_cl?.visibility = View.GONE
        mamacq_right_stats?.visibility = View.GONE
        mamcq_type_cl?.alpha = 0f

        hideLeaderboard()
        attachLayoutChangeListener()
    }

    // Shows every poll status value on the status card.
    private fun handleResultCardLive(status: PrinoVexStatus) {
        showAnswerStatus(status)
    }

    // Phase one shows the answer stats hidden under the status card; phase two, after the
    // commentary time, hides the status, reveals the right card and shows the leaderboard.
    private fun handleResultNumerical(result: PrinoVexAnalysis) {
        val timeout = viewModel.questionsRepo.getCommentaryTime()
        result.rightAnswer?.let { showRightAnswerStats(it, result.audiencePercent) }
        right_answer_card.visibility = View.INVISIBLE

        result.status?.let { showAnswerStatus(it) }
        tv_answer_status?.postDelayed({
            hideView(analysis_status_rl)
            right_answer_card.visibility = View.VISIBLE
            result.leaderboard?.let {
                showLeaderboard(it)
            }
        }, timeout.toLong())
    }

    // Fills both result cards but keeps them invisible during the status phase, then reveals both
    // with the leaderboard after the delay.
    private fun handleResultMcq(result: PrinoVexAnalysis) {
        val timeout = viewModel.questionsRepo.getCommentaryTime()
        result.stats?.let { stats ->
            showYesNoResults(stats)
            right_answer_card.visibility = View.INVISIBLE
            wrong_answer_card.visibility = View.INVISIBLE
        }

        result.status?.let { showAnswerStatus(it) }

        tv_answer_status?.postDelayed({
            hideView(analysis_status_rl)
            right_answer_card.visibility = View.VISIBLE
            wrong_answer_card.visibility = View.VISIBLE
            result.leaderboard?.let { showLeaderboard(it) }
        }, timeout.toLong())
    }

    // Shows only the right answer from stats, following the same delayed reveal as the other
    // result handlers.
    private fun handleResultMamcq(result: PrinoVexAnalysis) {
        val timeout = viewModel.questionsRepo.getCommentaryTime()
        result.stats?.let {
            showRightAnswerOnly(it)
            right_answer_card.visibility = View.INVISIBLE
        }

        result.status?.let { showAnswerStatus(it) }
        tv_answer_status?.postDelayed({
            hideView(analysis_status_rl)
            right_answer_card.visibility = View.VISIBLE
            result.leaderboard?.let {
                showLeaderboard(it)
            }
        }, timeout.toLong())
    }

    // Requires an attached fragment, since requireActivity and requireContext throw otherwise.
    private fun showMessageRes(integer: Int) {
        showActivityToast(requireActivity(), requireContext(), getString(integer))
    }

    // The remaining time is shown only in landscape, while the seconds value is always kept for
    // submissions.
    private fun updateCountdown(
        timeout: Long,
        secondsForAnimation: Int
    ) {

        pollDurationSeconds = secondsForAnimation

        if (isLandScape) timer_tv?.text =
            timeout.toString()
    }

    // Metadata is read once from the shared view model at setup; missing module details or fields
    // leave the "" defaults.
    private fun loadCourseMetadata() {

        courseVideoSharedViewModel.getCourseModuleDetails()?.entity?.let { resource ->
            entityName = resource.entityName ?: ""
            superGroup = resource.superGroup ?: ""
        }

        courseVideoSharedViewModel.getCourseModuleDetails()?.entity?.target?.takeIf { it.isNotEmpty() }
            ?.let {
                it.get(0).title?.let { title -> targetTitle = title }
                it.get(0).id?.let { id -> targetId = id }
            }
    }

    // A null view is ignored; the fade takes 400 ms and HideViewListener decides what happens when
    // it ends. Each call sets its own listener, since a view's animate() returns one shared
    // animator whose listener stays attached to later animations until it is replaced.
    @Synchronized
    private fun hideView(view: View?) {
        if (view != null) {
            view.animate().alpha(0F).setDuration(400).setListener(HideViewListener(view))
        }
    }

    // Requires a non-null view and hands the fragment to ResetOptionsListener along with the faded
    // view.
    private fun fadeOutView(view: View) {
        view.animate().alpha(0f).setDuration(400).setListener(ResetOptionsListener(view, this))
    }

    // Fades the view to full opacity and gives the fragment and optional question to
    // ShowQuestionListener; a null view is ignored.
    @Synchronized
    private fun revealView(view: View?, que: Que? = null) {
        if (view != null) {
            view.animate().alpha(1F).setDuration(400).setListener(ShowQuestionListener(view, this, que))
        }
    }

    // Called from onPause; onStop cancels the same timer directly.
    private fun cancelTimer() {
        countDownTimer?.cancel()
    }

    /** --------------- Question type presentation --------------- */

    private fun showNumericQuestion(que: Que) {
        // Numeric questions go straight to their fade-in animation.
        animateNumericQuestion(que)
    }

    // Container and input card fade in together; when the container's fade ends, the question is
    // logged and the shown notice is sent, and when the card's fade ends, the input and button are
    // enabled.
    private fun animateNumericQuestion(que: Que) {
        numerical_type_cl?.animate()?.alpha(1.0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    question_root_cl?.visibility = View.VISIBLE
                    numerical_type_cl?.visibility = View.VISIBLE
                    attachLayoutChangeListener()
                    courseVideoSharedViewModel.notifyPollShown()
                    showQuestion(que)
                }
            })
        numeric_input_answer_card?.animate()?.alpha(1.0F)?.setDuration(400)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    numeric_input_answer_card?.visibility = View.VISIBLE
                    input_answer_tet?.isEnabled = true
                    btn_submit_numeric_answer?.isEnabled = true
                    btn_submit_numeric_answer?.visibility = View.VISIBLE
                    attachLayoutChangeListener()
                }
            })
    }

    // The click lambdas read viewModel only when clicked, so registering them in initViews before
    // initViewModels is fine. Views missing from the layout get no listener.
    private fun registerListeners() {

        // Retry reloads the entity and hides the retry view right away; a later load error shows
        // it again.
        retry_btn?.let {
            with(UiHelper) {
                it.setThrottledClickListener {
                    loadPollData()
                    hideRetryUi()
                }
            }
        }

        mamcq_submit_btn?.let {
            with(UiHelper) {
                it.setThrottledClickListener {
                    // Both option submit handlers submit only while their button is enabled, then
                    // dim it so a second submit needs a new check.
                    if (mamcq_submit_btn?.isEnabled == true) {
                        viewModel.submitMamcqAnswer(
                            pollDurationSeconds
                        )
                        dimMamcqSubmitButton()
                    } else {
                        context?.let {
                            showActivityToast(
                                requireActivity(),
                                it,
                                it.getString(com.dornerio.tbapp.resource_module.R.string.live_poll_already_submitted)
                            )
                        }
                    }
                }
            }
        }

        mcq_submit_btn?.let {
            with(UiHelper) {
                it.setThrottledClickListener {
                    if (mcq_submit_btn?.isEnabled == true) {
                        viewModel.submitMcqAnswer(
                            pollDurationSeconds
                        )
                        dimMcqSubmitButton()
                    } else {
                        context?.let {
                            showActivityToast(
                                requireActivity(),
                                it,
                                it.getString(com.dornerio.tbapp.resource_module.R.string.live_poll_already_submitted)
                            )
                        }
                    }
                }
            }
        }

        // Any text change re-enables numeric submit, including edits made after a submission.
        input_answer_tet?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                enableNumericSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        yes_answer_card?.let {
            with(UiHelper) {
                it.setThrottledClickListener {
                    // The card is highlighted and locked before the answer goes out; "yes" sends
                    // "1" and "no" sends "2".
                    if (answerEnabled) {
                        showYesAnswerSelected()
                        viewModel.submitAnswer(
                            pollDurationSeconds,
                            "1"
                        )
                    } else {
                        context?.let {
                            showActivityToast(
                                requireActivity(),
                                it,
                                it.getString(com.dornerio.tbapp.resource_module.R.string.live_poll_already_submitted)
                            )
                        }
                    }
                }
            }
        }
        no_answer_card?.let {
            with(UiHelper) {
                it.setThrottledClickListener {
                    if (answerEnabled) {
                        showNoAnswerSelected()
                        viewModel.submitAnswer(
                            pollDurationSeconds,
                            "2"
                        )
                    } else {
                        context?.let {
                            showActivityToast(
                                requireActivity(),
                                it,
                                it.getString(com.dornerio.tbapp.resource_module.R.string.live_poll_already_submitted)
                            )
                        }
                    }
                }
            }
        }
        btn_submit_numeric_answer?.let {
            with(UiHelper) {
                it.setThrottledClickListener {
                    // Hides the keyboard and marks the button submitted before passing the raw
                    // text to the view model; invalid input comes back through the input-error
                    // stream.
                    activity?.let { it1 -> KeyboardUtils.hideKeyboard(it1) }
                    markNumericSubmitted()
                    viewModel.submitNumericalAnswer(
                        input_answer_tet.text.toString(),
                        pollDurationSeconds
                    )
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs the new configuration; nothing is re-laid out here.
        Log.d("CONFIG", newConfig.toString())
    }

    /** ------------------- inflate the view for container fragment --------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.live_polling_question_fragment, container, false)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the view teardown in onDestroyView, and again here when the fragment itself
        // is destroyed.
        viewModel.releaseSession()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.releaseSession()
    }

    /** Receives option clicks posted on the event bus **/
    fun onEventMainThread(clickedAnswer: Option) {
        if (clickedAnswer.questionType.equals("mamcq", true))
            viewModel.onMamcqOptionClicked(clickedAnswer)
        else
            viewModel.onMcqOptionClicked(clickedAnswer)
    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown when the fragment leaves the foreground.
        cancelTimer()
    }

    override fun onStart() {
        super.onStart()
        // Registration starts delivery of option clicks and reminder events to the
        // onEventMainThread methods.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // After unregistering, the timer is cancelled, the live state is reset and an answer sync
        // is scheduled, so stopping ends any in-progress poll display.
        EventBus.getDefault().unregister(this)
        countDownTimer?.cancel()
        viewModel.resetLiveState()
        viewModel.scheduleAnswerSync()
    }

    // The order matters: arguments first, then listeners and grids, then view models (which
    // observers and loading need), then observers, and loading last so the first results already
    // have observers.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViews()
        setupRecyclerViews()
        initViewModels()
        initViewModelObservers()
        loadPollData()
    }

    fun onEventMainThread(prinoVexEvent: PrinoVexReminder.ShowPrinoVex) {

        // Shows any pending question and lifts the display block before passing on a copy of the
        // ongoing question built with false; a null ongoing question is passed as null.
        viewModel.showPendingQuestion()
        viewModel.setQuestionDisplayBlocked(false)

        viewModel.setOngoingQuestion(prinoVexEvent.ongoingQuestion?.copy(false))
    }

    fun onEventMainThread(event: PrinoVexReminder.HidePrinoVexReminder) {
        // Hiding the reminder replaces the ongoing question with OngoingQuestion(false).
        viewModel.setOngoingQuestion(OngoingQuestion(false))
    }

    private fun readArguments() {
        // With no arguments Bundle, every field here becomes null, which is why they are declared
        // nullable.
        forDownloadedVideo = arguments?.getBoolean("forDownloadedVideo", false)
        isLiveNow = arguments?.getBoolean("isLiveNow", false)
        productId = arguments?.getString("PRODUCT_ID")
        productName = arguments?.getString("PRODUCT_NAME")
        entityId = arguments?.getString("ENTITY_ID")
    }

    private fun entityIdArgument(): String? {
        // Reads the Bundle each time instead of the entityId field, so it returns the id even
        // before readArguments has run.
        return arguments?.getString("ENTITY_ID")
    }
}
