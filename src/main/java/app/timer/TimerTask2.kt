/*
 * Base for tasks advanced through update and polled through isFinished; callback is optional.
 */
package app.timer

abstract class TimerTask2 {
    var callback: (() -> Unit)? = null

    abstract fun update(dt: Float)

    abstract fun isFinished(): Boolean
}
