package emimodels

import com.dornerio.tbapp.models.course.CourseResponse
import kotlin.math.roundToInt

/**
 * What the EMI screen shows for a course: the price paid in instalments against the course's
 * original price, how often an instalment falls due, the rows of the list (the course's header,
 * the instalments, the total) and the course to start the payment for. No rows means no EMI is
 * open for the course.
 */
class EmiDetails(
    private val price: Double,
    private val originalPrice: Int,
    private val frequency: String?,
    private val items: List<Any>,
    private val courseResponse: CourseResponse?
) {
    fun price(): Double = price

    fun originalPrice(): Int = originalPrice

    /** The share of the original price saved, in whole percent; 0 without an original price. */
    fun discountPercent(): Int =
        if (originalPrice <= 0) 0 else ((originalPrice - price) * 100 / originalPrice).roundToInt().coerceAtLeast(0)

    fun frequency(): String? = frequency

    fun items(): List<Any> = items

    fun courseResponse(): CourseResponse? = courseResponse
}
