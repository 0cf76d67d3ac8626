/*
 * Wraps an Int so that the Touch and Keyboard input sources compare as plain values.
 */
package ui.input

inline class InputSource private constructor(private val value: Int) {

    companion object {
        val Touch = InputSource(1)

        val Keyboard = InputSource(2)
    }

    override fun toString() = when (this) {
        Touch -> "Touch"
        Keyboard -> "Keyboard"
        else -> "Error"
    }
}
