package app.coursevideo

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates a view's width from the width it has when the animation is made to targetWidth (px).
 */
class ResizeAnimation(private val view: View, private val targetWidth: Int) : Animation() {

    private val startWidth = view.width

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.layoutParams.width = startWidth + ((targetWidth - startWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
