/*
 * Binds one question's header card: an index label styled by answer state, a count-up timer text,
 * mark values, and bookmark and report icons whose taps post events on EventBus. Callers pick one
 * entry point: bindForSourceEntry, bindFullQuestion, bindLabelOnly or bindMarksAndListeners. Each
 * sets icons and visibility, then attaches its own pair of click listeners. The timer methods, the
 * setters and formatTime all share remainingSeconds. Ticks fire on a java.util.Timer thread, and
 * each update is posted to the main looper before it touches a view. The bookmarked flag is shared
 * state: icon updates read it and bookmark events carry it.
 */
package com.dornerio.tbapp.test

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.dornerio.tbapp.base.EventBus
import com.dornerio.tbapp.models.events.EventQuestionBookmarked
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import app.utils.ThemeUtils
import tooltip.TooltipUtils

import java.util.Timer
import java.util.TimerTask

/**
 * remainingSeconds holds the timer count in seconds; every tick adds one to it, so it grows
 * upward. questionIndex is the number shown on the label, while position is used only by the
 * alternate listeners.
 */
class QuestionCardView(
    view: View,
    private val context: Context,
    private val questionIndex: Int,
    private val position: Int,
    private var remainingSeconds: Long,
    private val positiveMark: Double,
    private val negativeMark: Double,
    private var bookmarked: Boolean
) {

    /**
     * The views are looked up once, at construction, so the passed view must already contain all
     * of these ids.
     */
    private val indexLabel: TextView = view.findViewById(R.id.question_label_index)
    private val timerText: TextView = view.findViewById(R.id.timer_tv)
    private val positiveMarkText: TextView = view.findViewById(UiR.id.positive_mark)
    private val negativeMarkText: TextView = view.findViewById(UiR.id.negative_marks)
    val bookmarkIcon: ImageView = view.findViewById(UiR.id.icon_holder_1)
    private val reportIcon: ImageView = view.findViewById(UiR.id.icon_holder_2)
    private val separator: View = view.findViewById(UiR.id.separator)
    /**
     * Stays null until a start method runs; stopTimer cancels it but keeps the reference, so
     * restartTimer still reschedules after a stop.
     */
    private var timer: Timer? = null
    /**
     * Period in milliseconds, giving one tick per second.
     */
    private val tickPeriod: Long = 1000
    private var timerRunning: Boolean = false

    private var tooltip: Balloon? = null
    /**
     * Set only by bindForSourceEntry; bindForSource force-unwraps it, so it must be assigned
     * first.
     */
    private var from: QuestionTypeConstants.FROM? = null

    private fun bindForSource(questionState: Questions.QuestionState, timeLabel: String) {
        // Any FROM value not listed falls to the empty else branch: no view changes there, but the
        // state style below is still applied.
        when (from!!) {
            QuestionTypeConstants.FROM.PRACTICE,
            QuestionTypeConstants.FROM.PRACTICE_REVISION -> {
                indexLabel.text = questionIndex.toString()
                timerText.visibility = View.VISIBLE
                reportIcon.setImageResource(ResourceR.drawable.ic_test_question_report)
                separator.visibility = View.GONE

                if (bookmarked) {
                    bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmarked)
                } else {
                    bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmark)
                }
            }
            QuestionTypeConstants.FROM.SAVED_QUESTION -> {
                indexLabel.text = questionIndex.toString()
                timerText.visibility = View.VISIBLE
                // The caller's label is shown verbatim until a timer tick overwrites it with
                // formatTime output.
                timerText.text = timeLabel
                positiveMarkText.visibility = View.GONE
                separator.visibility = View.GONE
                reportIcon.setImageResource(ResourceR.drawable.ic_test_question_report)
            }
            QuestionTypeConstants.FROM.REPORTED_QUESTION -> {
                indexLabel.text = questionIndex.toString()
                timerText.visibility = View.VISIBLE
                timerText.text = timeLabel
                positiveMarkText.visibility = View.GONE
                separator.visibility = View.GONE
                reportIcon.setImageResource(ResourceR.drawable.ic_test_question_report)
                if (bookmarked) {
                    bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmarked)
                } else {
                    bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmark)
                }
            }
            else -> {
            }
        }
        applyStateStyle(questionState)
    }

    private fun toggleBookmark() {
        bookmarked = !bookmarked
    }

    /**
     * A sec of -1 or lower keeps the current count. The first tick runs at delay 0 and only
     * displays; later ticks add one before displaying. Example: startTimer(59) shows "01:00", then
     * the count becomes 60 and shows "01:01".
     */
    fun startTimer(sec: Long) {
        // Captured by the task and flipped after the first posted update, which is what skips the
        // increment on the initial tick.
        var applyTime = false
        if (sec > -1) {
            remainingSeconds = sec
        }
        timerRunning = true
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's background thread, so the view update is
                // posted to the main thread.
                val mainHandler = Handler(context.mainLooper)
                mainHandler.post {
                    if (applyTime) {
                        setElapsedSeconds(getRemainingSeconds() + 1)
                    }
                    timerText.text = formatTime(-1)
                    applyTime = true
                }
            }
        }, 0, tickPeriod)
    }

    /**
     * A null input resets the count to 0, a negative one keeps it, and any other value is
     * truncated to whole seconds (1999 ms becomes 1). Unlike startTimer, this also makes the timer
     * text visible.
     */
    fun startTimerFromMillis(millis: Long?) {
        var applyTime = false

        if (millis != null) {
            if (millis > -1) {
                remainingSeconds = millis / 1000
            }
        } else {
            remainingSeconds = 0
        }

        timerRunning = true
        timer = Timer()
        timerText.visibility = View.VISIBLE

        timer?.schedule(object : TimerTask() {
            override fun run() {
                val mainHandler = Handler(context.mainLooper)
                mainHandler.post {
                    if (applyTime) setElapsedSeconds(getRemainingSeconds() + 1)
                    timerText.text = formatTime(-1)
                    applyTime = true
                }
            }
        }, 0, tickPeriod)
    }

    fun isTimerRunning(): Boolean {
        return timerRunning
    }

    // Only reschedules when a timer already exists
    fun restartTimer(elapsedTime: Long) {
        // timerRunning is not changed here, so after stopTimer, isTimerRunning keeps returning
        // false even though ticks resume.
        if (timer != null) {
            timer?.cancel()
            timer = Timer()
            // Passing -1 keeps the current count instead of replacing it.
            if (elapsedTime != -1L) {
                setElapsedSeconds(elapsedTime)
            }
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val mainHandler = Handler(context.mainLooper)
                mainHandler.post {
                    // The count was set to elapsedTime once before scheduling, so each posted
                    // update shows the advancing count.
                    timerText.text = formatTime(-1)
                    // Shows the text again if a binding such as bindQuestionState hid it.
                    if (timerText.visibility == View.GONE) {
                        timerText.visibility = View.VISIBLE
                    }
                    // Unlike the start methods, every tick increments, including the first.
                    // Example: restartTimer(10) shows "00:11", then "00:12".
                    setElapsedSeconds(getRemainingSeconds() + 1)
                }
            }
        }, 0, tickPeriod)
    }

    /**
     * Stores the flag and swaps the bookmark icon; the effect is the same as updateBookmarkIcon.
     */
    fun setBookmarked(bookmarked: Boolean) {
        this.bookmarked = bookmarked
        if (bookmarked) {
            bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmarked)
        } else {
            bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmark)
        }
    }

    fun updateBookmarkIcon(bookmarked: Boolean) {
        this.bookmarked = bookmarked
        if (bookmarked) {
            bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmarked)
        } else {
            bookmarkIcon.setImageResource(ResourceR.drawable.ic_test_question_bookmark)

        }
    }

    /**
     * Only graded states (WRONG, CORRECT, PARTIAL) get their own look; UNSEEN, SEEN and the rest
     * are drawn as SKIPPED.
     */
    fun applyStateStyle(state: Questions.QuestionState) {
        if (state == Questions.QuestionState.WRONG ||
            state == Questions.QuestionState.CORRECT ||
            state == Questions.QuestionState.PARTIAL
        ) {
            indexLabel.setBackgroundResource(getStateDrawable(state))
            indexLabel.setTextColor(getStateTextColor(state))
        } else {
            indexLabel.setBackgroundResource(getStateDrawable(Questions.QuestionState.SKIPPED))
            indexLabel.setTextColor(getStateTextColor(Questions.QuestionState.SKIPPED))
        }
    }

    /**
     * Marks are built by concatenating a Double, so 4.0 displays as "+4.0". The report icon shows
     * the mark-for-review image matching bookmarked.
     */
    private fun bindMarks() {
        indexLabel.text = questionIndex.toString()
        positiveMarkText.text = "+" + positiveMark
        negativeMarkText.text = "-" + negativeMark
        setMarkForReviewIcon(reportIcon)
    }

    /**
     * Pads only values below 10, so 5 becomes "05", while 125 stays "125" without any cap.
     */
    private fun formatTwoDigits(value: Long): String =
        if (value < 10) "0$value" else value.toString()

    /**
     * UNSEEN and SKIPPED resolve theme attributes through ThemeUtils, and the other states use
     * fixed drawables; OVERTIME reuses the wrong-answer circle.
     */
    private fun getStateDrawable(state: Questions.QuestionState): Int {
        return when (state) {
            Questions.QuestionState.UNSEEN -> ThemeUtils.resolveAttr(
                indexLabel.context,
                ResourceR.attr.circle_unseen_drawable,
            )
            Questions.QuestionState.SKIPPED -> ThemeUtils.resolveAttr(
                indexLabel.context,
                ResourceR.attr.circle_skip_drawable,
            )
            // Answered, with no grade yet: the attempted blue circle.
            Questions.QuestionState.SEEN -> ResourceR.drawable.circle_blue_test
            Questions.QuestionState.PERSONALITY_QUESTION -> ResourceR.drawable.circle_personality_question_drawable
            Questions.QuestionState.CORRECT -> ResourceR.drawable.circle_correct_drawable
            Questions.QuestionState.WRONG -> ResourceR.drawable.circle_wrong_drawable
            Questions.QuestionState.PARTIAL -> ResourceR.drawable.circle_partial_drawable
            Questions.QuestionState.OVERTIME -> ResourceR.drawable.circle_wrong_drawable
        }
    }

    /**
     * Sets the count and redraws at once; the text shows sec + 1 because of formatTime.
     */
    fun setTimerValue(sec: Long) {
        remainingSeconds = sec
        timerText.text = formatTime(-1)
    }

    fun setTimerMillis(millis: Long) {
        remainingSeconds = millis / 1000
        timerText.text = formatTime(-1)
    }


    /**
     * Changes the count only; the text updates on the next tick or formatTime call.
     */
    fun setElapsedSeconds(sec: Long) {
        remainingSeconds = sec
    }

    /**
     * Only UNSEEN uses the themed body color; every other state draws white text on its colored
     * circle.
     */
    private fun getStateTextColor(state: Questions.QuestionState): Int {
        return when (state) {
            Questions.QuestionState.UNSEEN -> context.resources.getColor(ResourceR.color.text_color_light_page_medium_color_body)
            Questions.QuestionState.SEEN,
            Questions.QuestionState.SKIPPED,
            Questions.QuestionState.PERSONALITY_QUESTION,
            Questions.QuestionState.CORRECT,
            Questions.QuestionState.WRONG,
            Questions.QuestionState.PARTIAL,
            Questions.QuestionState.OVERTIME -> Color.WHITE
        }
    }

    private fun showBookmarkTooltip() {
        // The stored counter is incremented on every call, and the tooltip appears only when the
        // returned count is 1 or 3.
        val tooltipCount = MySharedPreferences.incrementQuizSolutionTooltip()
        if (tooltipCount == 1 || tooltipCount == 3) {
            tooltip = Balloon.Builder(context).apply {
                setLayout(R.layout.tooltip_quiz_saved_tooltip)
                setArrowSize(6)
                setBackgroundColorResource(R.color.blue_60)
                setWidthRatio(0.735f)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(lifecycleOwner)
                setArrowColorResource(R.color.blue_60)
            }.build()

            // The tooltip is anchored to the bookmark icon.
            tooltip?.let { TooltipUtils.showTooltip(bookmarkIcon, it) }

            // The got-it card inside the tooltip's content view dismisses the tooltip.
            tooltip?.getContentView()
                ?.findViewById<CardView>(R.id.gotItBtn2)
                ?.setOnClickListener(::onTooltipGotItClick)
        }
    }

    private fun onTooltipGotItClick(view: View) {
        // tooltip is non-null here, because this listener is attached only after the tooltip is
        // built.
        getTooltip()!!.dismiss()
    }

    private fun onReportClicked(v: View) {
        // Subtracts one from the displayed number, so label 3 posts 2.
        EventBus.post("report_question_event", questionIndex - 1)
    }

    private fun onBookmarkToggled(v: View) {
        // The flag is flipped first, so the posted event and the refreshed icon both carry the new
        // state.
        toggleBookmark()
        EventBus.post("bookmark_question_event", EventQuestionBookmarked(questionIndex - 1, bookmarked))
        updateBookmarkIcon(bookmarked)
    }

    /**
     * In label-only mode the bookmark icon is hidden, and only the index and the report icon stay
     * visible.
     */
    private fun bindLabelOnlyView() {
        indexLabel.visibility = View.VISIBLE
        indexLabel.text = questionIndex.toString()
        bookmarkIcon.visibility = View.GONE
        reportIcon.setImageDrawable(context.resources.getDrawable(ResourceR.drawable.ic_test_question_report))
        reportIcon.visibility = View.VISIBLE
        separator.visibility = View.GONE
    }

    /**
     * Hides the timer, marks and separator, then styles the label by the exact state, without the
     * SKIPPED fallback of applyStateStyle. Each call also advances the tooltip counter.
     */
    private fun bindQuestionState(questionState: Questions.QuestionState) {
        timerText.visibility = View.GONE
        positiveMarkText.visibility = View.GONE
        negativeMarkText.visibility = View.GONE
        separator.visibility = View.GONE

        updateBookmarkIcon(bookmarked)
        showBookmarkTooltip()
        reportIcon.setImageDrawable(context.resources.getDrawable(ResourceR.drawable.ic_test_question_report))

        indexLabel.text = questionIndex.toString()
        indexLabel.setBackgroundResource(getStateDrawable(questionState))
        indexLabel.setTextColor(getStateTextColor(questionState))
    }

    fun bindForSourceEntry(
        source: QuestionTypeConstants.FROM,
        questionState: Questions.QuestionState,
        timeLabel: String,
    ) {
        // from must be stored before bindForSource, which force-unwraps it.
        from = source
        bindForSource(questionState, timeLabel)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        reportIcon.setOnClickListener(::onReportClicked)
        bookmarkIcon.setOnClickListener(::onBookmarkToggled)
    }

    private fun onBookmarkTapped(v: View) {
        EventBus.post(
            "bookmark_question_event",
            questionIndex - 1,
        )
    }

    private fun onReportIconClicked(v: View) {
        EventBus.post(
            "report_question_event",
            questionIndex - 1
        )
    }

    /**
     * Here the bookmark icon posts a report event, and the report icon toggles the bookmark and
     * refreshes its own mark-for-review image; both use position - 1, not questionIndex.
     */
    private fun bindAlternateListeners() {
        bookmarkIcon.setOnClickListener(::onReportTapped)
        reportIcon.setOnClickListener(::onBookmarkToggleClick)
    }

    /**
     * Both events carry a bare Int index, and tapping the bookmark icon does not toggle
     * bookmarked.
     */
    private fun bindSwappedListeners() {
        bookmarkIcon.setOnClickListener(::onBookmarkTapped)
        reportIcon.setOnClickListener(::onReportIconClicked)
    }

    fun bindFullQuestion(question: Questions.Question, questionState: Questions.QuestionState) {
        bindQuestionState(questionState)
        bindQuestionListeners(question)
    }

    private fun bindQuestionListeners(question: Questions.Question) {
        // A lambda is used so the bound question travels with the bookmark event.
        bookmarkIcon.setOnClickListener { onBookmarkWithQuestion(question, it) }
        reportIcon.setOnClickListener(::sendReportOnClick)
    }

    private fun onBookmarkWithQuestion(question: Questions.Question, v: View) {
        toggleBookmark()
        EventBus.post("bookmark_question_event", EventQuestionBookmarked(questionIndex - 1, bookmarked, question))
        updateBookmarkIcon(bookmarked)
    }


    private fun sendReportOnClick(v: View) {
        EventBus.post("report_question_event", questionIndex - 1)
    }

    private fun onBookmarkToggleClick(v: View) {
        toggleBookmark()
        // The event carries the already flipped flag, and the mark-for-review image on reportIcon
        // is redrawn to match it.
        EventBus.post("bookmark_question_event", EventQuestionBookmarked(position - 1, bookmarked))
        setMarkForReviewIcon(reportIcon)
    }

    private fun onReportTapped(v: View) {
        EventBus.post("report_question_event", position - 1)
    }

    private fun setMarkForReviewIcon(imageView: ImageView) {
        if (bookmarked) {
            imageView.setImageDrawable(context.resources.getDrawable(ResourceR.drawable.ic_test_question_marked_for_review))
        } else {
            imageView.setImageDrawable(context.resources.getDrawable(ResourceR.drawable.ic_test_question_mark_for_review))
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why the start methods create
     * a new Timer.
     */
    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timerRunning = false
        }
    }

    fun getTooltip(): Balloon? {
        return tooltip
    }

    fun getReportIcon(): ImageView {
        return reportIcon
    }

    /**
     * A sec of -1 means "use the stored count"; any other value overwrites it. The display shows
     * count + 1, with minutes left unwrapped: a count of 59 gives "01:00", and 3599 gives "60:00".
     */
    fun formatTime(sec: Long): String {
        if (sec != -1L) {
            remainingSeconds = sec
        }
        val elapsedMinutes = (remainingSeconds + 1) / 60
        val remainingSeconds = (remainingSeconds + 1) % 60
        var timeString = ""
        timeString += formatTwoDigits(elapsedMinutes)
        timeString += ":"
        timeString += formatTwoDigits(remainingSeconds)
        return timeString
    }

    fun getRemainingSeconds(): Long {
        return remainingSeconds
    }

    /**
     * Pairs the label-only layout with listeners that post bare indexes.
     */
    fun bindLabelOnly() {
        bindLabelOnlyView()
        bindSwappedListeners()
    }

    /**
     * Pairs the marks layout with the alternate listeners that key on position.
     */
    fun bindMarksAndListeners() {
        bindMarks()
        bindAlternateListeners()
    }
}
