package pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Takes every listener off an animator once it ends or is cancelled, since a resume adds them to
 * the same animator again. Added after the other listeners, so they still hear the end.
 */
internal class AnimationStateListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        animation.removeAllListeners()
        (animation as? ValueAnimator)?.removeAllUpdateListeners()
    }
}
