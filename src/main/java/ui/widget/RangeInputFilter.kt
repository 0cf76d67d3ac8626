/*
 * Lets an edit through only when the text it would produce parses as a float between the two
 * bounds; any other edit is dropped.
 */
package ui.widget

import android.text.InputFilter
import android.text.Spanned

// Accepts an edit only if the resulting text parses to a number between the two bounds.
class RangeInputFilter(private val minValue: Float, private val maxValue: Float) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            // Builds the text as it would look after the edit: dest up to dstart, the whole
            // source, then dest after dend. For example, "12" with "5" typed at the end gives
            // "125", which bounds 0..100 reject.
            val input = ("" + dest.subSequence(0, dstart)
                    + source
                    + dest.subSequence(dend, dest.length))

            if (isInRange(minValue, maxValue, input.toFloat())) {
                return null
            }
        } catch (ignored: NumberFormatException) { }

        // Returning "" drops the edit, and that includes text that does not parse. With bounds
        // 10..20, typing "1" into an empty field is dropped, because 1 is out of range.
        return ""
    }

    private fun isInRange(min: Float, max: Float, value: Float): Boolean {
        // Bounds may come in either order: (5, 1) behaves like 1..5, and equal bounds accept only
        // that one value.
        return if (max > min) value in min..max else value in max..min
    }
}
