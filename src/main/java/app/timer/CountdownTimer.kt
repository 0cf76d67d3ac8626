/*
 * On the first update, invokes the callback count times and finishes; later updates do nothing.
 */
package app.timer

class CountdownTimer : TimerTask2() {
    var count = 0
    var finished = false

    override fun update(dt: Float) {
        if (!finished) {
            finished = true
            for (i in 1..count) {
                callback?.invoke()
            }
        }
    }

    override fun isFinished() = finished
}
