/*
 * Declares a plain View subclass that holds two lateinit callbacks and can size itself to fit a
 * FrameLayout, plus private factories that each build one preconfigured view or Paint.
 * LayoutSizeRunnable looks up the handler's parent when it runs and hands that parent's dimensions
 * to setLayoutSize, which replaces the handler's layout params. Both callbacks must be assigned
 * before anything invokes them, or the lateinit access throws.
 */
package app.peltedor.layer

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.peltedor.util.setSimpleBreakStrategyCompat

internal class StoryTouchHandler(context: Context) : View(context) {

    /**
     * Each call returns a new layout with a fresh generated id that is both fully transparent and
     * INVISIBLE. It still takes its place in layout, but it stays hidden until both alpha and
     * visibility are changed.
     */
    private class HiddenLayoutFactory(private val context: Context) : Function0<RelativeLayout> {
        override operator fun invoke(): RelativeLayout {
            return RelativeLayout(context).apply {
                id = View.generateViewId()
                alpha = 0f
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds a layout with no id and a transparent background whose children may draw outside its
     * bounds and its padding.
     */
    private class ClippedLayoutFactory(private val context: Context) : Function0<RelativeLayout> {
        override operator fun invoke(): RelativeLayout {
            return RelativeLayout(context).apply {
                clipChildren = false
                clipToPadding = false
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Disabled, transparent image view with a generated id, which RelativeLayout rules need in
     * order to reference it.
     */
    private class ImageViewFactory(private val context: Context) : Function0<ImageView> {
        override operator fun invoke(): ImageView {
            return ImageView(context).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.TRANSPARENT)
                isEnabled = false
            }
        }
    }

    /**
     * Same setup as ImageViewFactory: generated id, transparent background, disabled.
     */
    private class ArrowImageFactory(private val context: Context) : Function0<ImageView> {
        override operator fun invoke(): ImageView {
            return ImageView(context).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.TRANSPARENT)
                isEnabled = false
            }
        }
    }

    /**
     * The transparent color replaces the platform button background entirely, leaving only the
     * text.
     */
    private class ButtonFactory(private val context: Context) : Function0<Button> {
        override operator fun invoke(): Button {
            return Button(context).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private class TitleTextFactory(private val context: Context) : Function0<TextView> {
        override operator fun invoke(): TextView {
            return TextView(context).apply {
                id = View.generateViewId()
                ellipsize = TextUtils.TruncateAt.END
                // Text wraps to at most two lines and the overflow ends in an ellipsis; the
                // one-line minimum keeps an empty title from collapsing.
                maxLines = 2
                minLines = 1
                // These sizes are in pixels: a title is at least 80 by 20 px and wraps once it
                // would pass 600 px wide.
                minHeight = 20
                minWidth = 80
                maxWidth = 600
                // Turning horizontal scrolling off lets the text wrap instead of running on as one
                // scrolled line, which the two-line limit relies on.
                setHorizontallyScrolling(false)
                gravity = Gravity.START

                setSimpleBreakStrategyCompat()
            }
        }
    }

    /**
     * Single-line text view with a generated id whose text sits against the end edge, which is the
     * right edge in left-to-right layouts.
     */
    private class EndAlignedTextFactory(private val context: Context) : Function0<TextView> {
        override operator fun invoke(): TextView {
            return TextView(context).apply {
                id = View.generateViewId()
                maxLines = 1
                minLines = 1
                setHorizontallyScrolling(false)
                gravity = Gravity.END
            }
        }
    }

    /**
     * Same setup as ButtonFactory: generated id and a transparent background in place of the
     * button's own.
     */
    private class ActionButtonFactory(private val context: Context) : Function0<Button> {
        override operator fun invoke(): Button {
            return Button(context).apply {
                id = View.generateViewId()
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * Empty view whose only setup is a generated id.
     */
    private class PlaceholderViewFactory(private val context: Context) : Function0<View> {
        override operator fun invoke(): View {
            return View(context).apply {
                id = View.generateViewId()
            }
        }
    }

    /**
     * Anti-aliased fill paint with a 16 px shadow blur and zero offset, in the paint's color at
     * that moment, so filled shapes get an even glow on every side.
     */
    private class PaintFactory : Function0<Paint> {
        override operator fun invoke(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = color
                style = Paint.Style.FILL
                setShadowLayer(16f, 0f, 0f, color)
            }
        }
    }

    private class LayoutSizeRunnable(
            view: View, private val handler: StoryTouchHandler) : Runnable {
        override fun run() {
            // The parent is read when run() executes, not at construction, so it reflects wherever
            // the handler sits at that time; any parent other than a FrameLayout, or none, leaves
            // the layout params unchanged.
            val view = handler.parent

            // Sizes the handler after its parent frame once that parent is known.
            if (view is FrameLayout) {
                // Copies the parent's current pixel size; if the parent has not been laid out yet,
                // both values are 0 and the handler becomes 0 x 0.
                handler.setLayoutSize(view.width, view.height)
            }
        }
    }

    /** Called when the user starts touching the story. */
    internal lateinit var onUserInteractionStarted: () -> Unit

    /** Called with the tap, once the touch is taken as one. */
    internal lateinit var onUserTapPoint: () -> Unit

    /**
     * Makes the handler the given size, placed in a FrameLayout parent.
     */
    internal fun setLayoutSize(width: Int, height: Int) {
        // A new params object replaces any existing one, so gravity or margins set earlier are
        // lost; width and height are exact pixels or the MATCH_PARENT/WRAP_CONTENT constants.
        layoutParams = FrameLayout.LayoutParams(width, height)
    }
}
