/*
 * Shows a bottom sheet where the user rates from one to five stars, starting from a rating passed
 * in the arguments. Below five it offers reason checkboxes and a comment box; at five it shows a
 * thank-you with a Play Store button. onCreate reads the rating, and onCreateView loads the reason
 * strings from remote config, redraws the stars for that rating and wires the clicks. onStart and
 * onStop attach and detach a layout listener that keeps the sheet expanded. The fields rating and
 * selectedReasons are shared state: star taps set the rating and rebuild the reasons, checkbox
 * toggles fill selectedReasons, and submitting reads both, then schedules delayed UI steps that
 * end in dismissing the dialog.
 */
package app.rating

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.RateEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.RateEventAttributes
import com.dornerio.tbapp.feedback.R.id as Id
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

import app.install.FeedbackSender
import app.utils.AppUtils
import app.utils.ViewUtils

/**
 * Recreated by the system (the phone turned, the app restored), the sheet keeps its rating from the
 * arguments but has lost its extras, so no rate event is sent from it.
 */
class RatingBottomSheet(private val bottomSheetExtras: CommonFeedbackBottomSheetExtras? = null) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; every helper reads it, including the delayed submit callbacks,
     * which check isAdded before touching it.
     */
    lateinit var rootView: View
    /**
     * Current star count, 0 until onCreate overwrites it from the arguments; star taps set it to
     * 1..5. A value outside 1..5 matches no branch in restoreRatingState, so no star is drawn, yet
     * the form still appears because it is not 5.
     */
    var rating = 0
    /**
     * Raw reason strings for ratings one to four, filled by loadFeedbackOptions and split by
     * populateReasons.
     */
    private var feedbackOne = ""
    private var feedbackTwo = ""
    private var feedbackThree = ""
    private var feedbackFour = ""

    /**
     * With true, attaches the pulse view animation to the fifth star; with false, clears any
     * animation on it.
     */
    private fun animateFifthStar(animate: Boolean) {
        if (animate) {
            rootView.findViewById<LottieAnimationView>(Id.rating_star_5)
                .setAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.pulse
                    )
                )
        } else {
            rootView.findViewById<LottieAnimationView>(Id.rating_star_5).clearAnimation()
        }
    }

    /**
     * Reads the four reason strings from the remote config singleton; onCreateView calls it before
     * restoreRatingState so populateReasons has data to split.
     */
    private fun loadFeedbackOptions() {
        feedbackOne = RemoteConfigValues.getInstance().feedbackRate1
        feedbackTwo = RemoteConfigValues.getInstance().feedbackRate2
        feedbackThree = RemoteConfigValues.getInstance().feedbackRate3
        feedbackFour = RemoteConfigValues.getInstance().feedbackRate4
    }

    /**
     * Finds the dialog's sheet container by the Material design_bottom_sheet id, forces it
     * expanded with a 450 px peek height and clears its background so only the inflated layout's
     * background shows. The cast throws if the dialog is null, and the !! throws if the container
     * is not found.
     */
    private fun expandBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(450)
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Stores the tapped rating, plays the fill animation on stars up to index and sets the rest to
     * empty (progress 0), then switches the lower panel. For example, index 3 plays stars 1 to 3,
     * zeroes stars 4 and 5, and shows the form listing the pieces of feedbackThree.
     */
    private fun selectRating(index: Int, rootView: View) {
        rating = index
        when (index) {
            1 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f

                showFeedbackForm(1)
            }
            2 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f

                showFeedbackForm(2)
            }
            3 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f

                showFeedbackForm(3)
            }
            4 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f

                showFeedbackForm(4)
            }
            5 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).playAnimation()
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).playAnimation()

                showFiveStarThanks()
            }
        }

        // For ratings 1 to 4 the reasons list is rebuilt, which also clears selectedReasons, so
        // ticks made under an earlier rating are dropped.
        if (index == 5) {
            animateFifthStar(false)
        } else {
            animateFifthStar(false)
            populateReasons(rating)
        }

        //saving last user rating timestamp
        MySharedPreferences.saveFeedback(
            MySharedPreferences.rateTimeStampKey,
            System.currentTimeMillis()
        )
    }

    /**
     * Each star passes its fixed position to selectRating. The submit button passes the rating
     * field, so it submits the last tapped star, or the rating from the arguments if none was
     * tapped.
     */
    private fun bindListeners(rootView: View) {
        rootView.findViewById<LottieAnimationView>(Id.rating_star_1)
            .setOnClickListener {
                selectRating(1, rootView)
            }
        rootView.findViewById<LottieAnimationView>(Id.rating_star_2)
            .setOnClickListener {
                selectRating(2, rootView)
            }
        rootView.findViewById<LottieAnimationView>(Id.rating_star_3)
            .setOnClickListener {
                selectRating(3, rootView)
            }
        rootView.findViewById<LottieAnimationView>(Id.rating_star_4)
            .setOnClickListener {
                selectRating(4, rootView)
            }
        rootView.findViewById<LottieAnimationView>(Id.rating_star_5)
            .setOnClickListener {
                selectRating(5, rootView)
            }

        rootView.findViewById<TextView>(Id.tv_submit_feedback)
            .setOnClickListener {
                submitFeedback(rating)
            }
    }

    /**
     * Texts of ticked checkboxes in the order they were ticked, cleared on each rebuild. Two rows
     * with the same text each add an entry, and unticking one removes the first match.
     */
    val selectedReasons = mutableListOf<String>()

    /**
     * Splits the rating's reason string on the literal "~|~" and inflates one unchecked checkbox
     * row per piece into ll_feedback_list, after removing the old rows. For example, "A~|~B" gives
     * rows A and B. Rating 5 or any value outside 1..4 leaves the list empty.
     */
    private fun populateReasons(rating: Int) {
        var reasons = listOf<String>()
        selectedReasons.clear()

        // the reasons for each rating come as one string separated by "~|~"
        when (rating) {
            1 -> {
                reasons =
                    feedbackOne.split("~|~").toList()
            }
            2 -> {
                reasons =
                    feedbackTwo.split("~|~").toList()
            }
            3 -> {
                reasons =
                    feedbackThree.split("~|~").toList()
            }
            4 -> {
                reasons =
                    feedbackFour.split("~|~").toList()
            }
        }

        val ll = rootView.findViewById<LinearLayout>(Id.ll_feedback_list)
        ll.removeAllViews()

        for (reason in reasons) {
            val v = LayoutInflater.from(context)
                .inflate(com.dornerio.tbapp.feedback.R.layout.smart_feedback_list_item, ll, false)
            // The box is unchecked before its listener is attached, so this raises no toggle and
            // selectedReasons stays in step with the fresh rows.
            v.findViewById<CheckBox>(Id.feedback_checkbox).isChecked = false
            v.findViewById<CheckBox>(Id.feedback_checkbox).text = reason

            v.findViewById<CheckBox>(Id.feedback_checkbox).setOnCheckedChangeListener { btn, _ ->
                onReasonToggled(btn)
            }

            ll.addView(v)
        }
    }

    /**
     * Adds or removes the button's current text, so the list mirrors which boxes are ticked.
     */
    private fun onReasonToggled(btn: CompoundButton) {
        if (btn.isChecked) {
            selectedReasons.add(btn.text.toString())
        } else {
            selectedReasons.remove(btn.text.toString())
        }
    }

    /**
     * Redraws the stars for the current rating by setting progress to 1 (full) or 0 (empty)
     * without playing, so a recreated sheet shows its rating at once. It always hides the greeting
     * and shows the feedback container. The parameter and this.rootView are the same view at the
     * single call site.
     */
    private fun restoreRatingState(rootView: View) {
        //hide greeting(gone) and show feedback(visible)
        this.rootView.findViewById<ConstraintLayout>(Id.cl_greeting).visibility = View.GONE
        this.rootView.findViewById<ConstraintLayout>(Id.cl_feedback_container).visibility =
            View.VISIBLE

        when (rating) {
            1 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f
            }
            2 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f
            }
            3 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 0f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f
            }
            4 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 0f
            }
            5 -> {
                rootView.findViewById<LottieAnimationView>(Id.rating_star_1).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_2).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_3).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_4).progress = 1f
                rootView.findViewById<LottieAnimationView>(Id.rating_star_5).progress = 1f
            }
        }

        // For five, showFiveStarThanks is not called here, so the lower panel keeps what the
        // layout defines until a star is tapped.
        if (rating != 5) {
            showFeedbackForm(rating)
            populateReasons(rating)
            animateFifthStar(false)
        }
    }

    /**
     * Sets the lower panel for ratings below five: reason list and comment box visible, thumbs-up
     * and five-star prompt gone, and the button labelled for submitting. It toggles the same six
     * views as showFiveStarThanks, in reverse.
     */
    private fun showFeedbackForm(rating: Int) {
        rootView.findViewById<LinearLayout>(Id.ll_feedback_list).visibility = View.VISIBLE
        rootView.findViewById<TextView>(Id.tv_reason_heading).text =
            getString(R.string.what_went_wrong)
        rootView.findViewById<LottieAnimationView>(Id.thumbsup).visibility = View.GONE
        rootView.findViewById<TextView>(Id.et_additional_comment).visibility = View.VISIBLE
        rootView.findViewById<TextView>(Id.tv_rate_us_5_star).visibility = View.GONE
        rootView.findViewById<TextView>(Id.tv_submit_feedback).text =
            getString(R.string.submit_feedback)
    }

    /**
     * The comment box is made INVISIBLE rather than GONE, so it keeps its space in the layout
     * while hidden.
     */
    private fun showFiveStarThanks() {
        rootView.findViewById<LinearLayout>(Id.ll_feedback_list).visibility = View.GONE
        rootView.findViewById<TextView>(Id.tv_reason_heading).text =
            getString(R.string.thank_you_for_5_star)
        rootView.findViewById<LottieAnimationView>(Id.thumbsup).visibility = View.VISIBLE
        rootView.findViewById<LottieAnimationView>(Id.thumbsup).playAnimation()
        rootView.findViewById<TextView>(Id.et_additional_comment).visibility = View.INVISIBLE
        rootView.findViewById<TextView>(Id.tv_rate_us_5_star).visibility = View.VISIBLE
        rootView.findViewById<TextView>(Id.tv_submit_feedback).text =
            getString(R.string.rate_on_playstore)
    }

    /**
     * At five, opens the Play Store, saves the time under sortModeKey and dismisses after one
     * second. Otherwise joins with "_" the rating, each selected reason and the comment if it is
     * not empty. For example, rating 2 with reasons "Slow" and "Ads" and comment "ok" gives
     * "2_Slow_Ads_ok".
     */
    private fun submitFeedback(rating: Int) {
        if (rating == 5) {
            //open playstore
            AppUtils.openPlayStore(context)

            //save this timestamp and dismiss
            MySharedPreferences.saveFeedback(
                MySharedPreferences.sortModeKey,
                System.currentTimeMillis()
            )
            Handler().postDelayed({
                dismissAfterFiveStar()
            }, 1000)
        } else {
            //send rating with the selected reasons and the comment
            val feedbackToSend = StringBuilder()
            // Uses the field, which equals the argument at the only caller.
            feedbackToSend.append(this.rating)

            if (selectedReasons.size > 0) {
                for (reason in selectedReasons) {
                    feedbackToSend.append("_")
                    feedbackToSend.append(reason)
                }
            }

            if (!TextUtils.isEmpty(rootView.findViewById<EditText>(Id.et_additional_comment).text.toString())) {
                feedbackToSend.append("_")
                feedbackToSend.append(rootView.findViewById<EditText>(Id.et_additional_comment).text.toString())
            }

            FeedbackSender().sendFeedback(
                context,
                feedbackToSend.toString(),
                null
            )

            //save this timestamp
            MySharedPreferences.saveFeedback(
                MySharedPreferences.rateTimeStampKey,
                System.currentTimeMillis()
            )

            //show thanks note, then hide greeting and dismiss
            rootView.findViewById<TextView>(Id.tv_submit_feedback).text =
                getString(R.string.submitting_feedback)
            // Disabling the button stops a second tap from sending the feedback again while the
            // delayed steps run.
            rootView.findViewById<TextView>(Id.tv_submit_feedback).isEnabled = false

            // Timeline from the tap: at 1 s the thanks note replaces the form, at 4 s the greeting
            // is hidden, and at 4.5 s the dialog is dismissed. The callbacks are posted to the
            // calling thread's looper and are not removed on dismissal, which is why the first two
            // check isAdded.
            val h = Handler()
            h.postDelayed({ showThanksNote() }, 1000)
            h.postDelayed({ hideGreeting() }, 4000)

            h.postDelayed({ dismissAfterSubmit() }, 4500)
        }

        // Runs after either branch, and only when extras were passed to the constructor, as
        // newInstance does; the source attribute is fixed to "Popup".
        this.bottomSheetExtras?.commonFeedbackExtras?.let {
            val event = RateEventAttributes(
                courseId = it.courseId,
                categoryId = it.categoryId,
                examId = it.examId,
                source = "Popup",
                sessionId = it.sessionId
            )

            event.let { eve ->
                Analytics.trackEvent(
                    RateEvent(eve),
                    context
                )
            }
        }
    }

    /**
     * Runs one second after submitting, when the fragment may already be detached; otherwise it
     * plays the dancing star, sets the thanks text and swaps the feedback container for the
     * greeting container.
     */
    private fun showThanksNote() {
        if (!isAdded) {
            return
        }
        rootView.findViewById<LottieAnimationView>(Id.dancing_star).playAnimation()
        rootView.findViewById<TextView>(Id.thanks_note).text = getString(R.string.thank_you)
        ViewUtils.hide(
            rootView.findViewById(Id.cl_feedback_container),
            null,
            27
        )
        ViewUtils.show(
            rootView.findViewById(Id.cl_greeting),
            null,
            27
        )
    }

    /**
     * Runs four seconds after submitting, with the same isAdded guard; the dismiss follows 500 ms
     * later.
     */
    private fun hideGreeting() {
        if (!isAdded) {
            return
        }
        ViewUtils.hide(
            rootView.findViewById(Id.cl_greeting),
            null,
            500
        )
    }

    /**
     * The safe call covers a fragment that no longer has a dialog when the delayed call fires;
     * dismissing the dialog leads to onDismiss below.
     */
    private fun dismissAfterSubmit() {
        dialog?.dismiss()
    }

    private fun dismissAfterFiveStar() {
        dialog?.dismiss()
    }

    /**
     * The !! throws when no arguments bundle was set; a bundle without the key gives 0 from getInt
     * rather than an exception.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rating = arguments?.getInt(ratingKey)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reasons must be loaded before restoreRatingState, because below five it builds the
        // checkbox list from them.
        rootView = inflater.inflate(com.dornerio.tbapp.feedback.R.layout.smart_rating_bottomsheet, container, false)
        loadFeedbackOptions()
        restoreRatingState(rootView)
        bindListeners(rootView)

        return rootView
    }

    /**
     * For five stars the rate timestamp is saved on any dismissal, including a swipe away and a
     * rating of five taken from the arguments without a tap. Lower ratings save it in selectRating
     * and submitFeedback instead.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (rating == 5) {
            MySharedPreferences.saveFeedback(
                MySharedPreferences.rateTimeStampKey,
                System.currentTimeMillis()
            )
        }
        super.onDismiss(dialog)
    }

    /**
     * Held in a field so that onStop removes the same instance that onStart added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { expandBottomSheet() }

    override fun onStart() {
        super.onStart()
        // This runs on every layout pass while started, not once; onStop removes it. It is added
        // in onStart because design_bottom_sheet only exists once the dialog has its content; if
        // the lookup finds nothing, the !! in expandBottomSheet throws.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener here keeps repeated start and stop cycles from stacking listeners
        // on the view tree.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    companion object {
        // argument key of the initial rating
        val ratingKey = "rating"

        /**
         * The bundle must be non-null and should carry the rating under ratingKey, since onCreate
         * reads it from the arguments; the extras go to the constructor and feed the rate event.
         */
        fun newInstance(bundle: Bundle, extras: CommonFeedbackBottomSheetExtras): RatingBottomSheet {
            val fragment = RatingBottomSheet(extras)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
