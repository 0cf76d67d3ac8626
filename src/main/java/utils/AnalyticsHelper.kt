package utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Turns the analysis values the server sends as text into what the screens show. */
object AnalyticsHelper {

    /**
     * The accuracy rounded to two decimals without trailing zeros, e.g. "66.6667" gives "66.67"
     * and "50.00" gives "50". Text that is not a number is returned as it is.
     */
    fun getCalculatedAccuracyString(accuracy: String): String {
        val value = accuracy.trim().toBigDecimalOrNull() ?: return accuracy
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().let {
            if (it.compareTo(BigDecimal.ZERO) == 0) "0" else it.toPlainString()
        }
    }
}
