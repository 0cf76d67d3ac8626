package pager

import android.animation.ObjectAnimator
import android.widget.ProgressBar

/**
 * One segment of a story header's progress pager: the bar of one story. progress runs from 0 to
 * MAX_PROGRESS and is what the header's animator drives.
 */
internal class PagerItem(val progressBar: ProgressBar) {

    var progress: Int
        get() = progressBar.progress
        set(value) {
            progressBar.progress = value
        }

    /** The animator running this segment, kept so a pause can read and a resume restart it. */
    var animator: ObjectAnimator? = null

    var isPaused: Boolean = false

    /** Play time of the animator when it was paused, in milliseconds. */
    var pausedTime: Long = 0L

    /** Called when the segment has run to its end. */
    var onTimeCompleted: (() -> Unit)? = null

    /** Called as the segment runs, with the play time and the whole duration in milliseconds. */
    var onTimeUpdated: ((Long, Long) -> Unit)? = null

    /**
     * Stops the animator for good, without reporting the end.
     */
    fun release() {
        animator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
        isPaused = false
        pausedTime = 0L
    }

    companion object {
        const val MAX_PROGRESS = 1000
    }
}
