package app.utils

import kotlin.math.roundToLong

/** Rounds a percentage to a whole number. */
object NumberRounder {
    fun round(value: Double): Double = value.roundToLong().toDouble()
}
