package app.download

import android.content.res.Resources
import android.os.CountDownTimer
import android.widget.TextView
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.CoursePassOffersMetadata
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.goal.GoalHelper
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubExpiryDataModel
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Small formatting helpers: goal links, dates, pixel sizes, validity texts and the offer
 * countdown.
 */
object DateFormatter {

    private const val GOAL_LINK_PREFIX = "tbapp://goals/"

    /** The link that opens the goal's page. */
    fun getGoalLink(goalId: String?) = GOAL_LINK_PREFIX + goalId.orEmpty()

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

    // Day sections: classes available on one day share a section, named after that day.

    /** The day-view section id of a server date: the day, as yyyy-MM-dd; empty when unreadable. */
    fun getSectionIdForDate(availableFrom: String?): String =
        DateUtils3.parseDate(availableFrom)?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }.orEmpty()

    /** The day-view section name of a server date, e.g. "04 Mar 2021"; empty when unreadable. */
    fun getSectionNameForDate(availableFrom: String?): String = toDateString(DateUtils3.parseDate(availableFrom)).orEmpty()

    fun getFormattedDay(availableFrom: String?): String = getSectionNameForDate(availableFrom)
    fun sectionNameFromDate(date: String?): String = getSectionNameForDate(date)
    fun sectionIdFromDate(date: String?): String = getSectionIdForDate(date)
    fun formatSectionName(availableFrom: String?): String = getSectionNameForDate(availableFrom)
    fun formatSectionId(availableFrom: String?): String = getSectionIdForDate(availableFrom)

    /**
     * The course pass's offer, taken from the offer on the pass. Without a description of its own,
     * a lightning deal tells how many passes remain and any other deal how many were claimed.
     */
    fun getCoursePassOffersMetadata(resources: Resources, pass: TBPass): CoursePassOffersMetadata {
        val offer = pass.testPassOffersMetadata
        val metadata = CoursePassOffersMetadata()
        metadata.isOfferAvailable = offer?.isOfferAvailable ?: false
        metadata.offerName = offer?.offerName.orEmpty()
        metadata.offerDescription = when {
            !offer?.offerDescription.isNullOrEmpty() -> offer!!.offerDescription
            metadata.offerName == "Lightning Deal" && pass.offers?.lightningDeal != null -> {
                val deal = pass.offers.lightningDeal
                resources.getString(ResourceR.string.x_passes_remaining)
                    .replace("{passesRemainingCount}", (deal.quantity - deal.numUsed).toString(), false)
            }
            pass.offers?.normalDeal != null -> resources.getString(ResourceR.string.x_claimed)
                .replace("{passesClaimed}", pass.offers.normalDeal.numUsed.toString(), false)
            else -> ""
        }
        return metadata
    }

    /** Whether the student's global pass is still running at the given (server) time. */
    fun isPassPeriodActive(now: Date): Boolean = MySharedPreferences.getGlobalPassExpiryDate()?.after(now) ?: false


    // Goals the student subscribed to, as kept in the preferences.

    /** The goal's title; empty for a goal the student has not subscribed to. */
    fun getGoalName(goalId: String?): String = GoalHelper.getGoalName(goalId)
    fun getGoalTitle(goalId: String?): String = getGoalName(goalId)
    fun formatGoalName(goalId: String?): String = getGoalName(goalId)

    /** Whether the student holds a subscription to the goal. */
    fun isGoalSubscribed(goalId: String?): Boolean = goalId != null && MySharedPreferences.hasAlnoLia(goalId) == true
    fun isGoalActive(goalId: String?): Boolean = isGoalSubscribed(goalId)

    /** The series category analytics report for a goal: the goal's name. */
    fun getSeriesCategory(goalId: String?): String = getGoalName(goalId)

    /**
     * Where the student's subscription to the goal stands: 0 when it has expired, 1 when less than
     * a day is left (with the time left for a countdown), 2 when a week or less is left (with the
     * days). Null without a subscription, without its end date, or with more than a week left.
     */
    fun getSubscriptionExpiry(goalId: String?): GoalSubExpiryDataModel? {
        val goalSubData = goalId?.let { MySharedPreferences.getGoalSubData(it) } ?: return null
        val validTill = DateUtils3.parseDate(goalSubData.validTill) ?: return null
        val timeDifference = validTill.time - System.currentTimeMillis()
        val days = TimeUnit.MILLISECONDS.toDays(timeDifference)
        val expiryStatus = when {
            timeDifference <= 0 -> 0
            timeDifference < TimeUnit.DAYS.toMillis(1) -> 1
            days <= EXPIRY_WARNING_DAYS -> 2
            else -> return null
        }
        return GoalSubExpiryDataModel(goalSubData, expiryStatus, days, timeDifference)
    }

    private const val EXPIRY_WARNING_DAYS = 7L


    /** Whether the student's subscription to the goal has run out. */
    fun isAlnoLiaExpired(goalId: String?): Boolean = getSubscriptionExpiry(goalId)?.expiryStatus == 0

    fun getGoalSubExpiryData(goalId: String?): GoalSubExpiryDataModel? = getSubscriptionExpiry(goalId)

    /** The mock test type analytics report for a goal: the goal's name. */
    fun getDomainName(goalId: String?): String = getGoalName(goalId)
    fun format(goalId: String?): String = getGoalName(goalId)

    /** A moment as the server writes its times (UTC, as DateUtils3.parseDate reads them back). */
    fun format(date: Date): String? = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("GMT") }
        .format(date)

    /**
     * Whether the goal is a super goal for the student: one whose subscription the student holds.
     * The dashboard then shows that goal's pitch rather than its plain content.
     */
    fun isJalvoZa(goalId: String?): Boolean = isGoalSubscribed(goalId)
}
