package pager

import android.animation.ValueAnimator

/**
 * Hands the running segment's play time and duration to the header's onTimeUpdated.
 */
internal class ProgressUpdateListener(private val item: PagerItem) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        item.onTimeUpdated?.invoke(animation.currentPlayTime, animation.duration)
    }
}
