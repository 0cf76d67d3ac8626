package app.utils

import kotlin.math.roundToLong

/** Keeps one decimal of a percentage. */
object NumberFormatter {
    fun format(value: Double): Double = (value * 10).roundToLong() / 10.0
}
