package utils

import com.dornerio.tbapp.libs.DateUtils3

object DateTimeUtil {

    /**
     * True when an item available from [availableFrom] is open at the server time [currentTime]
     * (both as the server sends dates). An item with no start date is always available.
     */
    fun isAvailable(currentTime: String?, availableFrom: String?): Boolean {
        if (!DateUtils3.isValidServerDate(availableFrom)) return true
        val now = DateUtils3.parseServerTime(currentTime)
        return DateUtils3.compareDates(now, DateUtils3.parseServerDate(availableFrom)) >= 0
    }
}
