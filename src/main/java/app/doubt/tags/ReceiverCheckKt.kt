package app.doubt.tags

import af0.b_2
import af0.c_2

/**
 * Passes value to the private checkReceiver extension on the same receiver.
 */
fun b_2.validate(value: c_2) {
    checkReceiver(value)
}

private fun b_2.checkReceiver(value: c_2) {
}
