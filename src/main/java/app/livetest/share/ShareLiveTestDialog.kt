/*
 * Shows a full-screen dialog that lets the user share a live test or quiz, either in register mode
 * (before the attempt) or in result mode (after it). One of two companion factories packs the
 * details into the fragment arguments. Once the view exists, init reads them into fields, inflates
 * a separate share card, builds the caption, fills the invite texts and wires the buttons. Tapping
 * the share area logs an analytics event, captures the card as a bitmap and passes it with the
 * caption to Common.shareBitmapWithCaption. Later steps read fields that only readArguments and
 * buildShareText write, so init must keep that order.
 */
package app.livetest.share

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.android.ui.activities.livePanel.LivePanelActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.prefs.MySharedPreferences
import analytics.payment.AnalyticsEventBuilder

class ShareLiveTestDialog : DialogFragment() {
    /**
     * Selects quiz or test wording, the live-quiz or live-test deeplink path, and the analytics
     * event name.
     */
    private var isQuiz: Boolean = false
    /**
     * Switches everything between register mode and result mode: card layout, caption, invite
     * texts, the activity the share is cast to, and the analytics fields.
     */
    private var isFromRegister = false
    /**
     * Caption written by buildShareText and sent alongside the captured card image in shareResult.
     */
    private var shareText: String = ""
    private var testId: String = ""

    /**
     * Counts, time and marks are kept as display strings; only marksObtained is ever parsed, and
     * only for analytics.
     */
    private var totalMarks: String = ""
    private var timeAllotted: String = ""
    private var totalQues: String = ""
    private var marksObtained: String = ""
    private var testTitle: String = ""
    private var target: String = ""

    /**
     * Card view inflated into its own RelativeLayout rather than into the dialog's layout;
     * shareResult captures this view as the shared image.
     */
    private var shareView: View? = null
    private var container: RelativeLayout? = null

    companion object {
        /**
         * Register instance stores no marks_obtained, so marksObtained stays an empty string and
         * the analytics rank is 0 for this mode.
         */
        fun newRegisterInstance(
            isQuiz: Boolean,
            id: String,
            title: String,
            target: String,
            totalMarks: String,
            totalTime: String,
            totalQues: String
        ): ShareLiveTestDialog {
            val dialog = ShareLiveTestDialog()
            val args = Bundle()
            args.putBoolean("is_quiz", isQuiz)
            args.putString("id", id)
            args.putBoolean("is_from_register", true)
            args.putString("title", title)
            args.putString("target", target)
            args.putString("total_marks", totalMarks)
            args.putString("time_allotted", totalTime)
            args.putString("total_ques", totalQues)
            dialog.arguments = args
            return dialog
        }

        /**
         * Result instance sets is_from_register to false and adds marks_obtained, which the result
         * card and caption show as "obtained/total".
         */
        fun newResultInstance(
            isQuiz: Boolean,
            id: String,
            name: String,
            marksObtained: String,
            totalMarks: String,
            timeAllotted: String,
            totalQues: String,
            target: String
        ): ShareLiveTestDialog {
            val dialog = ShareLiveTestDialog()
            val args = Bundle()
            args.putBoolean("is_quiz", isQuiz)
            args.putString("id", id)
            args.putBoolean("is_from_register", false)
            args.putString("title", name)
            args.putString("marks_obtained", marksObtained)
            args.putString("total_marks", totalMarks)
            args.putString("time_allotted", timeAllotted)
            args.putString("total_ques", totalQues)
            args.putString("target", target)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Builds the result card. For example, totalQues "20", timeAllotted "15" and totalMarks "40"
     * give a detail line of "20 <questions>   |   15 <mins>   |   40 <marks>". With marksObtained
     * "32", the score line reads "32/40".
     */
    private fun prepareAttemptedLayout() {
        // A fresh parent on every call gives the inflated view RelativeLayout layout params while
        // attachToRoot is false; the view is then added to that parent explicitly.
        container = RelativeLayout(requireContext())
        shareView = LayoutInflater.from(requireContext())
            .inflate(R.layout.share_attempted_live_quiz_test_layout, container, false)
        container?.addView(shareView)
        shareView?.let {
            it.findViewById<TextView>(R.id.test_name_share_tv).text = testTitle
            val qes = "$totalQues ".plus(getString(com.dornerio.tbapp.resource_module.R.string.questions))
            val time = "$timeAllotted ".plus(getString(com.dornerio.tbapp.resource_module.R.string.mins))
            val mark = "$totalMarks ".plus(getString(com.dornerio.tbapp.resource_module.R.string.marks))
            val detail = "$qes   |   $time   |   $mark"
            it.findViewById<TextView>(R.id.test_details_tv).text = detail
            it.findViewById<TextView>(R.id.marks_tv).text = "$marksObtained/$totalMarks"
        }
    }

    /**
     * Builds the register card with the same detail line, plus a join line whose "{type}"
     * placeholder becomes the quiz or test string.
     */
    private fun prepareRegisterLayout() {
        container = RelativeLayout(requireContext())
        shareView = LayoutInflater.from(requireContext())
            .inflate(R.layout.share_live_test_quiz_layout, container, false)
        container?.addView(shareView)
        shareView?.let {
            it.findViewById<TextView>(R.id.test_name_share_tv).text = testTitle

            val qes = "$totalQues ".plus(getString(com.dornerio.tbapp.resource_module.R.string.questions))
            val time = "$timeAllotted ".plus(getString(com.dornerio.tbapp.resource_module.R.string.mins))
            val mark = "$totalMarks ".plus(getString(com.dornerio.tbapp.resource_module.R.string.marks))
            val detail = "$qes   |   $time   |   $mark"

            it.findViewById<TextView>(R.id.test_details_tv).text = detail
            val t = if (isQuiz) getString(com.dornerio.tbapp.resource_module.R.string.quiz)
            else getString(com.dornerio.tbapp.resource_module.R.string.test)
            val text = getString(com.dornerio.tbapp.resource_module.R.string.click_on_link_below_text)
                .replace("{type}", t)
            it.findViewById<TextView>(R.id.testbook_join_tv).text = text
            // Both dividers are dimmed to 60% opacity.
            it.findViewById<View>(R.id.divider_first).alpha = 0.6f
            it.findViewById<View>(R.id.divider_second).alpha = 0.6f
        }
    }

    /**
     * Called from onCreateView, before the dialog's content is set, because Window.requestFeature
     * must run before content is added to the window.
     */
    private fun configureDialog() {
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        configureDialog()
        return inflater.inflate(R.layout.dialog_share_live_test, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start and stretches the window to fill the screen both ways; together with
        // the transparent background, the inflated layout defines everything visible.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Each key is read only when present, so a missing key leaves the field default (false or
     * empty string), and a stored null string also becomes empty.
     */
    private fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("id"))
                testId = bundle.getString("id") ?: ""
            if (bundle.containsKey("is_quiz"))
                isQuiz = bundle.getBoolean("is_quiz")
            if (bundle.containsKey("is_from_register"))
                isFromRegister = bundle.getBoolean("is_from_register")
            if (bundle.containsKey("title"))
                testTitle = bundle.getString("title") ?: ""
            if (bundle.containsKey("total_ques"))
                totalQues = bundle.getString("total_ques") ?: ""
            if (bundle.containsKey("marks_obtained"))
                marksObtained = bundle.getString("marks_obtained") ?: ""
            if (bundle.containsKey("total_marks"))
                totalMarks = bundle.getString("total_marks") ?: ""
            if (bundle.containsKey("time_allotted"))
                timeAllotted = bundle.getString("time_allotted") ?: ""
            if (bundle.containsKey("target"))
                target = bundle.getString("target") ?: ""
        }
    }

    // Inflates the shareable card and builds the text sent along with it
    private fun buildShareText() {
        // In register mode, the caption fills "{testName}" and "{deeplink}". The deeplink path
        // ends in live-quiz/ or live-test/ followed by testId, depending on isQuiz.
        if (isFromRegister) {
            prepareRegisterLayout()
            shareText = if (isQuiz) {
                getString(com.dornerio.tbapp.resource_module.R.string.register_popup_share_text)
                    .replace("{testName}", testTitle)
                    .replace("{deeplink}", "https://link.sampleapp.example/6wleOWh42hb?\$deeplink_path=sampleapp://app/live-quiz/$testId")

            } else {
                val str = getString(com.dornerio.tbapp.resource_module.R.string.register_popup_share_text)
                    .replace("{testName}", testTitle)
                    .replace("{deeplink}", "https://link.sampleapp.example/6wleOWh42hb?\$deeplink_path=sampleapp://app/live-test/$testId")
                str
            }
        } else {
            // In result mode, the caption also fills "{marks}" with "marksObtained/totalMarks" and
            // appends a line carrying the referral ID read from MySharedPreferences.
            prepareAttemptedLayout()
            shareText = if (isQuiz) {
                getString(com.dornerio.tbapp.resource_module.R.string.mini_analysis_share_text)
                    .replace("{testName}", testTitle)
                    .replace("{marks}", "$marksObtained/$totalMarks")
                    .replace("{deeplink}", "https://link.sampleapp.example/YaooCqo42hb?\$deeplink_path=sampleapp://app/live-quiz/$testId")
                    .plus(
                        "\n Use my referral code: {referralId}".replace(
                            "{referralId}",
                            MySharedPreferences.getRefId()
                        )
                    )
            } else {
                getString(com.dornerio.tbapp.resource_module.R.string.mini_analysis_share_text)
                    .replace("{testName}", testTitle)
                    .replace("{marks}", "$marksObtained/$totalMarks")
                    .replace("{deeplink}", "https://link.sampleapp.example/YaooCqo42hb?\$deeplink_path=sampleapp://app/live-test/$testId")
                    .plus(
                        "\n Use my referral code: {referralId}".replace(
                            "{referralId}",
                            MySharedPreferences.getRefId()
                        )
                    )
            }
        }
    }

    private fun bindInviteTexts() {
        // Only register mode rewrites the invite heading (with "{type}" replaced) and the
        // subheading; result mode keeps the texts from the layout.
        if (isFromRegister) {
            var text: String = getString(com.dornerio.tbapp.resource_module.R.string.share_this_module_now)
            val t = if (isQuiz) getString(com.dornerio.tbapp.resource_module.R.string.quiz)
            else getString(com.dornerio.tbapp.resource_module.R.string.test)
            text = text.replace("{type}", t)
            (view?.findViewById<View>(R.id.invite_friends_tv) as TextView).text = text
            (view?.findViewById<View>(R.id.invite_subheading_tv) as TextView).text =
                getString(com.dornerio.tbapp.resource_module.R.string.to_compete_and_compare)
        }
    }

    /**
     * The cross icon closes the dialog; the challenge area starts the share.
     */
    private fun initClickListeners() {
        (view?.findViewById<View>(R.id.cross_iv) as ImageView).setOnClickListener {
            dismiss()
        }
        (view?.findViewById<View>(R.id.challenge_now_cl) as ConstraintLayout).setOnClickListener {
            shareResult()
        }
    }

    private fun shareResult() {
        // Analytics is sent first, before the share flow begins, in both modes.
        sendShareAnalytics()
        // The two branches differ only in the final argument. Register mode casts the host to
        // LivePanelActivity, and result mode casts it to TestPromotionActivity.
        if (isFromRegister) {
            // Register
            val sharePitcure = Common.captureView(shareView)
            Common.shareBitmapWithCaption(
                requireContext(),
                sharePitcure,
                shareText,
                "", getString(com.dornerio.tbapp.resource_module.R.string.share_with_friends),
                2,
                requireActivity() as LivePanelActivity
            )
        } else {
            // Result
            val sharePitcure = Common.captureView(shareView)
            Common.shareBitmapWithCaption(
                requireContext(),
                sharePitcure,
                shareText,
                "",
                getString(com.dornerio.tbapp.resource_module.R.string.share_with_friends),
                2,
                requireActivity() as TestPromotionActivity
            )
        }
    }

    private fun sendShareAnalytics() {
        Analytics.trackEvent(AnalyticsEvent(prepareAnalyticsPayload()), requireContext())
    }

    /**
     * Mode drives the dialog name and source together: RegisterPopup with LivePanel, or
     * SubmitPopup with TestPromotion. isQuiz picks the event name.
     */
    private fun prepareAnalyticsPayload(): AnalyticsEventBuilder {
        val builder = AnalyticsEventBuilder()
        builder.setDialogName(
            if (isFromRegister) "RegisterPopup" else "SubmitPopup"
        )
        builder.setEvent(if (isQuiz) "RenroVel" else "LiveTest")
        builder.setTitle(testTitle)
        builder.setTestType("Live")
        builder.setSrc(if (isFromRegister) "LivePanel" else "TestPromotion")
        builder.setId(testId)
        // Register mode always reports 0. Result mode parses marksObtained: "32.5" gives 32.5f,
        // while "" or any non-numeric text throws, and the catch turns that into 0f.
        builder.setTestRank(
            if (isFromRegister) 0f else try {
                marksObtained.toFloat()
            } catch (e: Exception) {
                0f
            }
        )
        builder.setTarget(target)
        return builder
    }

    /**
     * Called from onViewCreated so that view is non-null for bindInviteTexts and
     * initClickListeners. readArguments must run first, because every later step reads the fields
     * it sets.
     */
    private fun init() {
        readArguments()
        buildShareText()
        bindInviteTexts()
        initClickListeners()
    }
}
