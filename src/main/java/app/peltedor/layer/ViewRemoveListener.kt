/*
 * Links a view to an animation. When the animation starts, the view runs animateIn; when it ends,
 * the view is removed from the controller's layer container.
 */
package app.peltedor.layer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ViewRemoveListener(
    private val presenter: StoryController,
    private val view: LayerView
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.animateIn()
    }

    override fun onAnimationEnd(animation: Animator) {
        presenter.layerContainer.removeView(view)
    }
}
