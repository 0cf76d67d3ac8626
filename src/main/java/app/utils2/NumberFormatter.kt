/*
 * Turns counts into short suffixed labels and milliseconds into seconds with one decimal.
 * formatCount picks a scale by comparing the count with powers of a thousand, then formatScaled
 * keeps at most one decimal digit.
 */
package app.utils2

import java.util.Locale

    class NumberFormatter{

        companion object {

            fun millisToSeconds(secs:Int):Double{
                var secondsHundredthToThousandths = (secs / 1000.0)
                var secondsHundredthTenths = "%.1f".format(Locale.ENGLISH, secondsHundredthToThousandths)
                return secondsHundredthTenths.toDouble()
            }

            fun formatCount(count: Long): String {
                if (count < 1000) return "" + count

                if (count < 1000000L)
                    return formatScaled(count, 1000,"K+")
                if (count < 1000000000L)
                    return formatScaled(count, 1000000,"M+")
                if (count < 1000000000000L)
                    return formatScaled(count, 1000000000,"B")
                if (count < 1000000000000000L)
                    return formatScaled(count, 1000000000000,"T")
                if (count < 1000000000000000000L)
                    return formatScaled(count, 1000000000000000L, "Q")
                return formatScaled(count, 1000000000000000000L, "u")
            }

            private fun formatScaled(count: Long, divisor: Long, suffix: String): String {
                // Dividing by a tenth of the divisor keeps one extra digit: 1500 with 1000 gives
                // 15, shown as 1.5K+.
                var value = count / (divisor / 10)
                val tens = value / 10
                val ones = value % 10
                // The decimal is dropped when it is zero or the whole part has two or more digits:
                // 12345 gives 12K+.
                return if (ones == 0L || tens >= 10)
                    String.format("%d%s", tens, suffix)
                else
                    String.format("%d.%d%s", tens, ones, suffix)
            }

            /** A count as the short form formatCount gives ("1.5K+"). */
            fun format(count: Int): String = formatCount(count.toLong())
        }
    }
