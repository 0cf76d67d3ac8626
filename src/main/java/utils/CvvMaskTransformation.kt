package utils

import android.text.method.PasswordTransformationMethod
import android.view.View

/** Shows each digit of a card's CVV as a dot while it is typed. */
class CvvMaskTransformation : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence = Masked(source)

    private class Masked(private val source: CharSequence) : CharSequence {
        override val length: Int get() = source.length
        override fun get(index: Int): Char = '\u2022'
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
            Masked(source.subSequence(startIndex, endIndex))
        override fun toString(): String = "\u2022".repeat(length)
    }
}
