package app.passes

import android.widget.TextView
import app.utils.CountdownTimerHelper
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.passes.TBPass
import java.util.Date
import java.util.concurrent.TimeUnit

/** Pass prices per month, the pass's expiry and the notice shown as it nears. */
object PassNoticeHelper {

    /** Days before expiry from which the notice shows. */
    private const val NOTICE_DAYS = 7

    /** The price over a 30-day month: cost 900 over 90 days gives 300. */
    fun calculatePricePerMonth(cost: Int, durationInDays: Int?): Int {
        val days = durationInDays ?: 0
        return if (days <= 0) cost else cost * 30 / days
    }

    fun getPricePerMonth(cost: Int, durationInDays: Int?): Int = calculatePricePerMonth(cost, durationInDays)

    /** A pass is expired when the student has no active pass or its expiry date has passed. */
    fun isPassExpired(details: UserPassDetailsData): Boolean {
        if (details.data.hasActiveGlobalPass != true) return true
        val expiry = DateUtils3.parseDate(details.data.passExpiry) ?: return false
        return expiry.before(Date())
    }

    /** The recommended pass, else the first. */
    fun getTbPass(passes: List<TBPass>?): TBPass? =
        passes?.firstOrNull { it.isRecommended } ?: passes?.firstOrNull()

    /**
     * The notice for a pass that expires within a week, or, with showExpired, one that has
     * expired; null otherwise.
     */
    fun getPassNotice(details: UserPassDetailsData, showExpired: Boolean): TestPassNoticeItem? {
        val expiry = DateUtils3.parseDate(details.data.passExpiry) ?: return null
        val millisLeft = expiry.time - System.currentTimeMillis()
        if (millisLeft < 0) return if (showExpired) TestPassNoticeItem(expired = true) else null
        val daysLeft = TimeUnit.MILLISECONDS.toDays(millisLeft).toInt()
        if (daysLeft > NOTICE_DAYS) return null
        return TestPassNoticeItem(expired = false, daysLeftToExpire = daysLeft)
    }

    /** Counts the offer down to its end in the view. */
    fun startCountdown(textView: TextView, endTime: Date, curTime: Date) =
        CountdownTimerHelper().startCountdown(textView, endTime, curTime)

    /** The notice for the student's pass, expired ones included. */
    fun buildPassNotice(details: UserPassDetailsData): TestPassNoticeItem? = getPassNotice(details, true)
}
