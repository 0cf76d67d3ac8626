package app.download

import android.content.res.Resources
import android.os.CountDownTimer
import android.widget.TextView
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Small formatting helpers: goal names and states from the goals the student subscribed to (kept
 * in the preferences), dates, pixel sizes and the offer countdown.
 */
object DateFormatter {

    private const val GOAL_LINK_PREFIX = "tbapp://goals/"

    private fun goalSub(goalId: String?): GoalSubData? =
        if (goalId.isNullOrEmpty()) null else MySharedPreferences.getGoalSubData(goalId)

    /** The goal's title in English when it has one, else its first title; empty for an unknown goal. */
    @JvmStatic
    fun getGoalName(goalId: String?): String {
        val titles = goalSub(goalId)?.goalTitle ?: return ""
        return (titles.firstOrNull { it.language.equals("English", true) } ?: titles.firstOrNull())?.value.orEmpty()
    }

    @JvmStatic
    fun getGoalTitle(goalId: String?) = getGoalName(goalId)

    fun formatGoalName(goalId: String?) = getGoalName(goalId)
    fun formatProductName(goalId: String?) = getGoalName(goalId)
    fun format(goalId: String?) = getGoalName(goalId)
    fun getDomainName(goalId: String?) = getGoalName(goalId)
    fun getSeriesCategory(goalId: String?) = getGoalName(goalId)

    /** The link that opens the goal's page. */
    fun getGoalLink(goalId: String?) = GOAL_LINK_PREFIX + goalId.orEmpty()

    @JvmStatic
    fun isGoalSubscribed(goalId: String?) = goalSub(goalId) != null

    fun isGoalActive(goalId: String?) = isGoalSubscribed(goalId)

    /** A goal the student holds no subscription of (any more). */
    @JvmStatic
    fun isGoalExpired(goalId: String?) = !isGoalSubscribed(goalId)

    /** The Java side's entry: a goal without a subscription shows the pitch. */
    object Companion {
        @JvmStatic
        fun isJalvoZa(goalId: String?) = !isGoalSubscribed(goalId)
    }

    // Pixels.

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    fun dp(dp: Int) = dpToPx(dp)

    // Dates.

    fun toDateString(date: Date?): String? = date?.let { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(it) }

    fun toServerDateString(date: Date?): String? = date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }

    /** A validity in days as text: whole years, months, else days; plural unless capitalised short. */
    fun getValidityText(days: Long, capitalised: Boolean): CharSequence {
        val (count, unit) = when {
            days >= 365 && days % 365 == 0L -> days / 365 to "year"
            days >= 30 && days % 30 == 0L -> days / 30 to "month"
            else -> days to "day"
        }
        val text = "$count $unit${if (count == 1L) "" else "s"}"
        return if (capitalised) text.replaceFirstChar { it.uppercase() }.replace(" $unit", " " + unit.replaceFirstChar { it.uppercase() }) else text
    }

    /** Counts down to the offer's end on the view, starting from the server's current time. */
    fun startOfferCountdown(view: TextView, offerEnd: Date, currentTime: Date?): CountDownTimer {
        val remaining = offerEnd.time - (currentTime ?: Date()).time
        return object : CountDownTimer(remaining.coerceAtLeast(0L), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val h = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val m = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                val s = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                view.text = String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
            }

            override fun onFinish() {
                view.text = String.format(Locale.US, "%02d:%02d:%02d", 0, 0, 0)
            }
        }.start()
    }

    // Text.

    /** Hands the text on as it is. */
    fun echo(value: String): String = value

    /** A class link: the one the server returned for the id, else none. */
    fun formatClassUrl(id: String, url: String?): String = url.orEmpty()

    /** The module a download request carries, written as JSON. */
    fun fromBytes(data: ByteArray?): ModuleItemViewType? =
        data?.let { Gson().fromJson(String(it, Charsets.UTF_8), ModuleItemViewType::class.java) }
}
