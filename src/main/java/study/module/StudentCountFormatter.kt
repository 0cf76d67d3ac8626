/*
 * Turns a nullable count into a short display string, and adds a View extension that switches
 * between VISIBLE and GONE.
 */
package study.module

import android.view.View
import java.math.RoundingMode
import java.text.DecimalFormat

object StudentCountFormatter {
    fun formatCount(integer: Int?): String {
        var count = ""
        val format = DecimalFormat("#.#")
        format.roundingMode = RoundingMode.CEILING
        if (integer != null) {
            // Null gives "", and any value up to 999 (negatives included) is shown as is; larger
            // values are divided and rounded up to one decimal by the CEILING format.
            count = if (integer <= 999) {
                java.lang.String.valueOf((integer).toString())
            } else if (integer in 1000..99999) {
                // For example, 1234 / 1000 = 1.234 formats as "1.3", giving "1.3k", while 2000
                // gives "2", re-parsed as 2.0, giving "2.0k"; a parse failure falls back to the
                // plain number.
                return try {
                    (java.lang.Double.valueOf(format.format(integer.toFloat() / 1000)).toString() + "k")
                } catch (e: Exception) {
                    java.lang.String.valueOf((integer).toString())
                }
            } else if (integer >= 100000) {
                // For example, 150000 / 100000 formats as "1.5", giving "1.5 Lac".
                return try {
                    (java.lang.Double.valueOf(format.format(integer.toFloat() / 100000)).toString() + " Lac")
                } catch (e: Exception) {
                    java.lang.String.valueOf((integer).toString())
                }
            } else {
                ""
            }
        } else {
            count = ""
        }
        return count
    }

    fun View.setVisible(setVisible:Boolean){
        visibility = if (setVisible) View.VISIBLE else View.GONE
    }
}
