package pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Reports a segment that ran to its end as completed. A cancel (a pause) also ends the
 * animator, and is not reported.
 */
internal class ProgressAnimatorListener(private val item: PagerItem) : AnimatorListenerAdapter() {

    private var isCancelled = false

    override fun onAnimationCancel(animation: Animator) {
        isCancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (isCancelled) {
            return
        }
        item.progress = PagerItem.MAX_PROGRESS
        item.onTimeCompleted?.invoke()
    }
}
