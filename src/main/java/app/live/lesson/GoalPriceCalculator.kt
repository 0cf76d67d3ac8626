/*
 * Turns a plan's cost and validity into a display price per month, or per day when the validity is
 * under 30 days, treating 30 days as one month.
 */
package app.live.lesson

import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia

object GoalPriceCalculator {

    fun getPriceAndUnit(alnoLia: AlnoLia): Pair<Int, String> {
        val dateUtils = DateUtils2

        val monthConversionRate= 30
        val validityInMonths = Math.floor(dateUtils.getValidityInDays(alnoLia.validity) / monthConversionRate.toDouble())
        return when {
            // Example: 20 days costing 500 gives 0 months, so 500 / 20 = 25 per day; 90 days
            // costing 1000 gives 3 months, and rint(333.3) = 333 per month.
            validityInMonths<=0 -> {
                val costPerDay = alnoLia.cost / dateUtils.getValidityInDays(alnoLia.validity)
                Pair(costPerDay, "day")
            }
            else -> {
                val costPerMonth = Math.rint(alnoLia.cost / validityInMonths).toInt()
                Pair(costPerMonth, "month")
            }
        }

    }
}
