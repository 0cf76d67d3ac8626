/*
 * Returns the largest or smallest of one or more Float values by folding each extra value through
 * Math.max or Math.min.
 */
package comparison

fun maxOf(first: Float, vararg other: Float): Float {
    var max = first
    for (i in 0..other.lastIndex) {
        // Math.max returns NaN if either argument is NaN, so any NaN input makes the result NaN.
        max = Math.max(max, other[i])
    }
    return max
}

fun minOf(first: Float, vararg other: Float): Float {
    var min = first
    for (i in 0..other.lastIndex) {
        min = Math.min(min, other[i])
    }
    return min
}
