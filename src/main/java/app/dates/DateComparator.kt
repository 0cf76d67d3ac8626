package app.dates

import java.util.Date

object DateComparator {

    /** Whether the first date lies strictly after the second; false when either is missing. */
    fun isAfter(first: Date?, second: Date?): Boolean = first != null && second != null && first.after(second)
}
