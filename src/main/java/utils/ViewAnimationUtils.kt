package utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import app.utils.ViewUtils

/** Animations of views that may not be there: a null view is left alone. */
object ViewAnimationUtils {

    /** Grows the view to its full height; a higher [speed] is quicker. */
    fun expand(view: View?, listener: Animation.AnimationListener?, speed: Int) {
        view?.let { ViewUtils.expand(it, listener, speed) }
    }

    /** Shrinks the view to nothing over [durationMs], then hides it. */
    fun collapse(view: View?, listener: Animation.AnimationListener?, durationMs: Int) {
        view ?: return
        val initial = view.measuredHeight
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.height = initial - (initial * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds() = true
        }
        animation.duration = durationMs.toLong()
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    fun fadeIn(view: View?) {
        ViewUtils.fadeIn(view)
    }
}

/** Brings an empty or error state into view with a fade. */
object EmptyStateAnimator {
    fun animate(view: View?) {
        ViewUtils.animateEmptyState(view)
    }
}
