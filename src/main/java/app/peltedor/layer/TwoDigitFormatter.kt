/*
 * Pads values below 10 with a leading zero: 7 becomes "07", and 12 stays "12".
 */
package app.peltedor.layer

internal object TwoDigitFormatter : Function1<Int, String> {
    override fun invoke(value: Int): String {
        return if (value < 10) {
            "0$value"
        } else {
            value.toString()
        }
    }
}
