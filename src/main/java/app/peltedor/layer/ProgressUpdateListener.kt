/*
 * Copies each animation frame's value into the container's progress bar. The animator must produce
 * Float values, or the cast throws.
 */
package app.peltedor.layer

import android.animation.ValueAnimator

internal class ProgressUpdateListener(
    private val container: LayerContainer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        container.progressBar.setProgress(valueAnimator.animatedValue as Float)
    }

}
