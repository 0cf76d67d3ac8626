/*
 * Builds comparators that apply selector functions in order, where the first selector giving
 * unequal values decides the result. compareValues puts nulls first and otherwise uses compareTo.
 */
package comparison

fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // Passing no selectors throws IllegalArgumentException.
    require(selectors.isNotEmpty())
    return Comparator { a, b -> compareEach(a, b, selectors) }
}

private fun <T> compareEach(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (fn in selectors) {
        val value1 = fn(a)
        val value2 = fn(b)
        // With selectors name then age, ("Ann",30) against ("Ann",25) ties on name, and the age
        // comparison returns a positive value.
        val result = compareValues(value1, value2)
        if (result != 0) return result
    }
    return 0
}

// Nulls sort before any non-null value.
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The identity check makes two nulls compare equal.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // A ClassCastException follows if the two values are not mutually comparable.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
