package app.utils

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.balloon.Balloon

/**
 * View helpers of the screens: showing and hiding views (the empty and error state containers
 * above all), with short animations, expanding and collapsing sections, rotating arrows and the
 * keyboard. A null view is skipped.
 */
object ViewUtils {

    private const val FADE_MS = 300L
    private const val ROTATE_MS = 200L

    // Showing and hiding.

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun showView(view: View?) = setVisible(view, true)

    @JvmStatic
    fun hideView(view: View?) = setVisible(view, false)

    /** Shows the view and hides its siblings. */
    @JvmStatic
    fun showOnly(view: View?) {
        val parent = view?.parent as? ViewGroup
        if (parent != null) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child !== view) child.visibility = View.GONE
            }
        }
        showView(view)
    }

    /** Shows the view, fading it in. */
    @JvmStatic
    fun fadeIn(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(FADE_MS).start()
    }

    /** Fades the view out, then hides it. */
    @JvmStatic
    fun fadeOut(view: View?) {
        view ?: return
        view.animate().alpha(0f).setDuration(FADE_MS).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    @JvmStatic fun revealView(view: View?) = fadeIn(view)
    @JvmStatic fun reveal(view: View?) = fadeIn(view)
    @JvmStatic fun showWithAnimation(view: View?) = fadeIn(view)
    @JvmStatic fun showAnimated(view: View?) = fadeIn(view)
    @JvmStatic fun animateVisible(view: View?) = fadeIn(view)

    /**
     * Fades the view in where it stands: its visibility stays the caller's (a screen may animate
     * a state container it has just hidden).
     */
    @JvmStatic
    fun animateView(view: View?) {
        view ?: return
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(FADE_MS).start()
    }

    @JvmStatic fun animateIn(view: View?) = fadeIn(view)
    @JvmStatic fun animateStateView(view: View?) = animateView(view)
    @JvmStatic fun animateEmptyState(view: View?) = animateView(view)

    // The empty and error state containers: shown on top of the screen's content.

    private fun showState(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    @JvmStatic fun showErrorView(view: View?) = showState(view)
    @JvmStatic fun onEmptyStateShown(view: View?) = showState(view)
    @JvmStatic fun setupEmptyState(view: View?) = setupStateView(view)
    @JvmStatic fun setUpErrorContainer(view: View?) = setupStateView(view)
    @JvmStatic fun onViewShown(view: View?) = showState(view)
    @JvmStatic fun setupEmptyStateView(view: View?) = setupStateView(view)
    @JvmStatic fun setupStateContainer(view: View?) = setupStateView(view)
    @JvmStatic fun showEmptyState(view: View?) = showState(view)
    @JvmStatic fun handleEmptyState(view: View?) = showState(view)
    @JvmStatic fun markEmptyState(view: View?) = showState(view)
    @JvmStatic fun showErrorState(view: View?) = showState(view)

    /**
     * Lays a state container on top of the screen's content; its visibility stays the caller's
     * (a screen may set up a container it has just hidden).
     */
    @JvmStatic
    fun setupStateView(view: View?) {
        view?.bringToFront()
    }

    /** Shows the view and blinks it twice. */
    @JvmStatic
    fun blink(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.startAnimation(AlphaAnimation(1f, 0.2f).apply {
            duration = FADE_MS / 2
            repeatMode = Animation.REVERSE
            repeatCount = 3
        })
    }

    /** Shows the view and pulses it. */
    @JvmStatic
    fun highlight(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(FADE_MS / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(FADE_MS / 2).start()
        }.start()
    }

    /** Shows the view and scrolls its parents until it is on screen. */
    @JvmStatic
    fun scrollToView(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.post { view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), false) }
    }

    /** Shows the view and gives it the focus. */
    @JvmStatic
    fun focusOn(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    /** Shows an illustration and starts it when it is animated. */
    @JvmStatic
    fun startAnimation(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        ((view as? ImageView)?.drawable as? Animatable)?.start()
    }

    @JvmStatic fun animateIllustration(view: View?) = startAnimation(view)
    @JvmStatic fun playAnimation(view: View?) = startAnimation(view)

    /** Fades the view out over the duration, then hides it. */
    @JvmStatic
    fun animateHide(view: View?, listener: Animation.AnimationListener?, durationMs: Int) {
        view ?: return
        view.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = durationMs.toLong()
            setAnimationListener(listener)
        })
        view.visibility = View.GONE
    }

    /** Shows the view, fading it in over the duration. */
    @JvmStatic
    fun animateShow(view: View?, listener: Animation.AnimationListener?, durationMs: Int) {
        view ?: return
        view.visibility = View.VISIBLE
        view.startAnimation(AlphaAnimation(0f, 1f).apply {
            duration = durationMs.toLong()
            setAnimationListener(listener)
        })
    }

    @JvmStatic
    fun hide(view: View?, listener: Animation.AnimationListener?, durationMs: Int) = animateHide(view, listener, durationMs)

    @JvmStatic
    fun show(view: View?, listener: Animation.AnimationListener?, durationMs: Int) = animateShow(view, listener, durationMs)

    // Clicks.

    /** Gives the tap its haptic feedback. */
    @JvmStatic
    fun trackClick(context: Context?, view: View?, tag: Any?) {
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /** A short press bounce on the tapped view. */
    @JvmStatic
    fun animateClick(context: Context?, view: View?, tag: Any?) {
        view ?: return
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(ROTATE_MS / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(ROTATE_MS / 2).start()
        }.start()
    }

    // Rotating arrows.

    @JvmStatic
    fun rotate(view: View?, from: Int, to: Int) {
        view ?: return
        view.rotation = from.toFloat()
        view.animate().rotation(to.toFloat()).setDuration(ROTATE_MS).start()
    }

    @JvmStatic
    fun animateRotation(view: View?, from: Int, to: Int) = rotate(view, from, to)

    /** An expanded section's arrow points up. */
    @JvmStatic
    fun setExpandedIcon(view: View?, expanded: Boolean) {
        view?.rotation = if (expanded) 180f else 0f
    }

    private fun rotateArrow(view: View?, expanded: Boolean, durationMs: Long) {
        view?.animate()?.rotation(if (expanded) 180f else 0f)?.setDuration(durationMs)?.start()
    }

    @JvmStatic fun rotateArrow(view: View?, expanded: Boolean) = rotateArrow(view, expanded, ROTATE_MS)
    @JvmStatic fun rotateArrowMedium(view: View?, expanded: Boolean) = rotateArrow(view, expanded, ROTATE_MS * 2)
    @JvmStatic fun rotateArrowLong(view: View?, expanded: Boolean) = rotateArrow(view, expanded, ROTATE_MS * 3)

    // Expanding and collapsing sections.

    /** Grows the view from nothing to its measured height; the speed divides the default length. */
    @JvmStatic
    @JvmOverloads
    fun expand(view: View, listener: Animation.AnimationListener? = null, speed: Int = 1) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val target = view.measuredHeight
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                view.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (target * interpolatedTime).toInt()
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }
        animation.duration = heightDuration(target, view, speed)
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    /** Shrinks the view to nothing, then hides it; the speed divides the default length. */
    @JvmStatic
    @JvmOverloads
    fun collapse(view: View, listener: Animation.AnimationListener? = null, speed: Int = 1) {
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
        animation.duration = heightDuration(initial, view, speed)
        animation.setAnimationListener(listener)
        view.startAnimation(animation)
    }

    @JvmStatic
    fun expandView(view: View, listener: Animation.AnimationListener?, speed: Int) = expand(view, listener, speed)

    @JvmStatic
    fun collapseView(view: View) = collapse(view, null)

    /** One dp a millisecond, divided by the speed. */
    private fun heightDuration(height: Int, view: View, speed: Int): Long =
        (height / view.context.resources.displayMetrics.density / speed.coerceAtLeast(1)).toLong()

    // Screens.

    /** A screen's root takes the touches, so they don't reach the screen below it. */
    @JvmStatic
    fun initRootView(view: View?) {
        view?.isClickable = true
        view?.isFocusable = true
    }

    /** Stops the list and takes it back to its top. */
    @JvmStatic
    fun clearScrollState(recyclerView: RecyclerView?) {
        recyclerView ?: return
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the balloon under the anchor, moved by the offsets. */
    @JvmStatic
    fun showAlignBottom(anchor: View, balloon: Balloon, xOff: Int, yOff: Int) {
        balloon.showAlignBottom(anchor, xOff, yOff)
    }

    /** Shows the view, fading it in over the usual fade time. */
    @JvmStatic
    fun show(view: View?) = animateShow(view, null, FADE_MS.toInt())

    /** Hides the view, fading it out over the usual fade time. */
    @JvmStatic
    fun hide(view: View?) = animateHide(view, null, FADE_MS.toInt())
}
