/*
 * Shows a once-a-day, star-based rating dialog and decides from a stored feedback string whether
 * it may appear. The companion reads that string by splitting it on "_" into a state field and a
 * timestamp field, and the show helpers gate the dialog on it, on a force flag or on a pending
 * flag. After onCreate wires the stars, a pick of 1–4 closes the dialog and opens a feedback
 * bottom sheet. A pick of 5 instead reveals the store-rating row, whose link saves the rating and
 * closes the dialog a second later. Each of these paths writes a fresh timestamp back to the
 * feedback preference.
 */
package app.rating

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.utils.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.RateEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.RateEventAttributes
import com.dornerio.tbapp.feedback.R
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.prefs.MySharedPreferences
import java.util.Date

class RatingDialog(
    context: Context,
    supportFragmentManager: FragmentManager,
    private val extras: CommonFeedbackExtras?
) : Dialog(context) {

    /**
     * Kept so showFeedbackSheet can show the bottom sheet after this dialog has been dismissed.
     */
    private val fragmentManager = supportFragmentManager
    /**
     * Last star count picked; 0 until a star is tapped, then 1–5.
     */
    private var rating: Int = 0

    /**
     * Assigned to this instance in init, so dismissing it dismisses this dialog.
     */
    lateinit var dialog: Dialog

    /**
     * Only the fifth star pulses; it starts pulsing in onCreate and stops once 5 stars are picked.
     */
    private fun setStarPulse(shouldPulse: Boolean) {
        if (shouldPulse) {
            findViewById<LottieAnimationView>(R.id.rating_star_5).animation =
                AnimationUtils.loadAnimation(context, com.dornerio.tbapp.resource_module.R.anim.pulse)
        } else {
            findViewById<LottieAnimationView>(R.id.rating_star_5).clearAnimation()
        }
    }

    /**
     * Static entry points; callers go through these rather than the constructor so that
     * eligibility and preference updates are applied.
     */
    companion object RatingHelper {
        /**
         * Checks if rating is done by user from shared prefs
         */
        fun isRatingDone(): Boolean {
            // For example "1_123" splits into two fields, giving true. An empty string splits into
            // a single empty field, and "1" has no separator, so both give false.
            val feedbackStats = MySharedPreferences.getFeedback().split("_")
            return if (feedbackStats.size == 2) {
                feedbackStats[0] == "1"
            } else {
                false
            }
        }

        /**
         * Checks if rated for today from shared prefs
         */
        fun isRatedToday(feedbackStats: List<String>): Boolean {
            val currentMode = MySharedPreferences.displayMode
            // The first field is compared with the current display mode's string form, not with
            // the 0/1 state that isRatingDone reads.
            val modeStored = feedbackStats[0]
            if (modeStored != currentMode.toString()) {
                return false
            }
            val timestampStored = feedbackStats[1].toLong()
            val todayDate = Date(System.currentTimeMillis())
            val timestampDate = Date(timestampStored)
            // True only when both the mode matches and DateUtils3 reports zero days between now
            // and the stored timestamp.
            return DateUtils3.daysBetween(todayDate, timestampDate) == 0
        }

        /**
         * Shows the rating popup unless it was shown today; after a close ("0"),
         * only once more than 30 days have passed.
         */
        fun shouldShowRating(): Boolean {
            val feedback = MySharedPreferences.getFeedback()
            val feedbackStatus = feedback.split("_")
            // Runs before the size check, so the list must already hold two fields once the mode
            // matches.
            if (isRatedToday(feedbackStatus)) {
                return false
            }
            // Anything other than exactly two fields counts as never answered, so the dialog may
            // show.
            if (feedbackStatus.size != 2) {
                return true
            }

            try {
                val ratedState = feedbackStatus[0]
                // Only state "0" can lead back to showing; "1" or any other state ends at return
                // false below.
                if (ratedState == "0") {
                    val timestamp = feedbackStatus[1].toLong()
                    val nowDate = Date(System.currentTimeMillis())
                    val onClose = Date(timestamp)
                    val daysUntilNextShow = 30
                    // Strictly greater, so at exactly 30 days the dialog stays hidden, and at 31
                    // it shows.
                    return DateUtils3.daysBetween(nowDate, onClose) > daysUntilNextShow
                }
            } catch (e: Exception) {
                // An unparsable timestamp suppresses the dialog rather than crashing the caller.
                return false
            }
            return false
        }

        /**
         * Shows the dialog only if eligible.
         */
        fun show5(context: Context, supportFragmentManager: FragmentManager, extras: CommonFeedbackExtras?) {
            // Delegates with force set to false.
            showIfEligible(context, supportFragmentManager, false, extras)
        }

        /**
         * Shows the dialog if eligible or if force is used.
         * @param force Show it regardless of eligibility criteria
         */
        fun showIfEligible(
            context: Context,
            supportFragmentManager: FragmentManager,
            force: Boolean,
            extras: CommonFeedbackExtras?
        ) {
            // Force skips the eligibility check but not the finishing and already-showing checks
            // below.
            if (shouldShowRating() || force) {
                val ratingDialog = RatingDialog(context, supportFragmentManager, extras)
                // context is expected to be the hosting activity
                val activityContext = (context as Activity)
                // The dialog is new, so isShowing is false here; the guard that matters is
                // isFinishing, since showing over a finishing activity would fail.
                if (!activityContext.isFinishing && !ratingDialog.isShowing) {
                    ratingDialog.show()
                    // Stamped only when the dialog actually appears, which makes isRatedToday
                    // block a second showing the same day.
                    MySharedPreferences.setFeedback(MySharedPreferences.displayMode, System.currentTimeMillis())
                }
                // The pending flag is cleared whenever the eligibility branch runs, even if the
                // activity was finishing and nothing was shown.
                MySharedPreferences.setShouldShowRatingPopup(false)
            }
        }

        /**
         * Shows the dialog if eligible, or regardless when force is set.
         */
        fun show(context: Context, supportFragmentManager: FragmentManager, force: Boolean, extras: CommonFeedbackExtras?) {
            // Same as showIfEligible; kept as an overload.
            showIfEligible(context, supportFragmentManager, force, extras)
        }

        /**
         * Shows the dialog only if eligible.
         */
        fun show(context: Context, supportFragmentManager: FragmentManager, extras: CommonFeedbackExtras?) {
            // Eligibility-only overload; it goes through show5, so force is false.
            show5(context, supportFragmentManager, extras)
        }

        /**
         * Shows the dialog that was deferred earlier (the should-show flag is set); showing it
         * clears the flag.
         */
        fun showPending(context: Context, supportFragmentManager: FragmentManager, extras: CommonFeedbackExtras?) {
            // Showing is forced because the pending flag already records that the popup was
            // wanted.
            if (MySharedPreferences.shouldShowRatingPopup()) {
                showIfEligible(context, supportFragmentManager, true, extras)
            }
        }
    }

    init {
        // Must run before setContentView in onCreate, because window features cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Transparent so that only the layout's own background is drawn.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog = this
    }

    private fun rateOnPlayStore() {
        // Marks the rating as done and stores a new timestamp before the delayed dismiss, so both
        // persist even if the dismiss never runs.
        AppUtils.markRatingDone(context)
        MySharedPreferences.setFeedback(MySharedPreferences.sortMode, System.currentTimeMillis())
        // A one-second delay before dismissing; Handler() binds to the looper of the click thread.
        Handler().postDelayed({
            dismissDialog(this)
        }, 1000)
    }

    private fun dismissDialog(ratingDialog: RatingDialog) {
        ratingDialog.dismiss()
    }

    private fun setRating(stars: Int) {
        // Each case plays stars 1 through n, resets the rest to progress 0 and sets rating after
        // the UI work. For example, a tap on 3 plays stars 1–3, clears 4–5, hides the store row
        // and opens the feedback sheet.
        when (stars) {
            1 -> {
                findViewById<LottieAnimationView>(R.id.rating_star_1).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_2).progress = 0f
                findViewById<LottieAnimationView>(R.id.rating_star_3).progress = 0f
                findViewById<LottieAnimationView>(R.id.rating_star_4).progress = 0f
                findViewById<LottieAnimationView>(R.id.rating_star_5).progress = 0f
                findViewById<LinearLayout>(R.id.playstore_layout).visibility = View.GONE
                showFeedbackSheet(1)
                rating = 1
            }
            2 -> {
                findViewById<LottieAnimationView>(R.id.rating_star_1).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_2).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_3).progress = 0f
                findViewById<LottieAnimationView>(R.id.rating_star_4).progress = 0f
                findViewById<LottieAnimationView>(R.id.rating_star_5).progress = 0f
                findViewById<LinearLayout>(R.id.playstore_layout).visibility = View.GONE
                showFeedbackSheet(2)
                rating = 2
            }
            3 -> {
                findViewById<LottieAnimationView>(R.id.rating_star_1).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_2).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_3).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_4).progress = 0f
                findViewById<LottieAnimationView>(R.id.rating_star_5).progress = 0f
                findViewById<LinearLayout>(R.id.playstore_layout).visibility = View.GONE
                showFeedbackSheet(3)
                rating = 3
            }
            4 -> {
                findViewById<LottieAnimationView>(R.id.rating_star_1).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_2).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_3).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_4).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_5).progress = 0f
                findViewById<LinearLayout>(R.id.playstore_layout).visibility = View.GONE
                showFeedbackSheet(4)
                rating = 4
            }
            5 -> {
                findViewById<LottieAnimationView>(R.id.rating_star_1).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_2).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_3).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_4).playAnimation()
                findViewById<LottieAnimationView>(R.id.rating_star_5).playAnimation()
                // Only a 5-star pick reveals the store row and keeps the dialog open; no feedback
                // sheet is shown.
                findViewById<LinearLayout>(R.id.playstore_layout).visibility = View.VISIBLE
                setStarPulse(false)
                rating = 5
            }
        }

    }

    private fun setupClickListeners() {
        // Tapping a lower star after a higher one replays the lower stars and zeroes the higher
        // ones.
        findViewById<LottieAnimationView>(R.id.rating_star_1).setOnClickListener { this.setRating(1) }
        findViewById<LottieAnimationView>(R.id.rating_star_2).setOnClickListener { this.setRating(2) }
        findViewById<LottieAnimationView>(R.id.rating_star_3).setOnClickListener { this.setRating(3) }
        findViewById<LottieAnimationView>(R.id.rating_star_4).setOnClickListener { this.setRating(4) }
        findViewById<LottieAnimationView>(R.id.rating_star_5).setOnClickListener { this.setRating(5) }
        findViewById<TextView>(R.id.tv_rate_on_playstore).setOnClickListener { rateOnPlayStore() }
    }

    private fun showFeedbackSheet(rating: Int) {
        // The dialog closes first, so only the sheet stays visible. Its fields stay readable
        // because the instance is not destroyed.
        dialog.dismiss()
        MySharedPreferences.setFeedback(MySharedPreferences.sessionCounter, System.currentTimeMillis())
        val arguments: Bundle = Bundle()
        // Analytics are sent only when extras exist; the sheet is shown either way.
        if (extras != null) {
            val analytics = RateEventAttributes(
                extras.screen,
                extras.entityId,
                extras.entityName,
                "Regular",
                extras.source
            )
            Analytics.trackEvent(RateEvent(analytics), context)
        }
        // The rating is passed twice, in the Bundle under the factory key and in the extras
        // object, for FeedbackSheetFactory.build to use.
        arguments.putInt(FeedbackSheetFactory.key, rating)
        val args = CommonFeedbackBottomSheetExtras()
        args.rating = rating
        args.commonFeedbackExtras = extras

        val fragment = FeedbackSheetFactory.build(arguments, args)
        // Shown under the tag "feedback_sheet" on the manager passed to the constructor.
        fragment.show(fragmentManager, "feedback_sheet")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before setupClickListeners and setStarPulse, because their
        // findViewById calls would otherwise return null.
        setContentView(R.layout.smart_rating_dialog)
        setupClickListeners()
        setStarPulse(true)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // Checked when a listener is registered, not when the dialog is dismissed, so the write
        // happens only if 5 stars were picked before that call.
        if (rating == 5)
            MySharedPreferences.setFeedback(MySharedPreferences.sessionCounter, System.currentTimeMillis())
        super.setOnDismissListener(listener)
    }
}
