/*
 * Builds a full-width overlay pinned to the bottom of a FrameLayout parent: a vertical column with
 * an up-arrow image above a centered, white, non-clickable text label. Sizes, padding and text
 * size come from dimension resources. On construction both children start endless reverse-mode
 * animations: the arrow bobs down while squashing, and the label bobs a shorter distance. clear()
 * removes the column's children and then the column itself.
 */
package app.peltedor.layer

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fentavio.peltedor.R
import peltedor.group.StoryGroupStyling

internal class SwipeActionView(
    context: Context,
    private val peltedorTheme: StoryGroupStyling
) : LayerView(context) {

    /**
     * The column is created on first access, which happens in init's first addView call.
     */
    private val swipeActionLazy = lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = false
        }
    }
    private val swipeActionView: LinearLayout by swipeActionLazy

    private val arrowImageView: ImageView = ImageView(context)
    private val actionButton: TextView = TextView(context)

    /**
     * Each call builds a new set; the arrow's x and y are read at that moment, so the bob starts
     * there and ends 40 px lower.
     */
    private fun getArrowImageViewAnimation(): AnimationSet {
        // Passing false lets each child keep its own interpolator. Duration, fillAfter and
        // repeatMode set here are pushed down to both children, but a repeat count on the set
        // would not be, so each child sets INFINITE itself.
        val animationSet = AnimationSet(false).apply {
            fillAfter = true
            duration = 850
            repeatMode = Animation.REVERSE
        }
        val translateAnimation = TranslateAnimation(
            arrowImageView.x,
            arrowImageView.x,
            arrowImageView.y,
            arrowImageView.y + 40f
        ).apply {
            repeatCount = Animation.INFINITE
        }
        // Scales width from 1 to 1.1 and height from 1 to 0.8 about the view's centre (0.5 of its
        // own size on each axis), giving a squash that reverses each cycle.
        val scaleAnimation = ScaleAnimation(
            1f,
            1.1f,
            1f,
            0.8f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatCount = Animation.INFINITE
        }

        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(scaleAnimation)
        return animationSet
    }

    /**
     * A single translate, so its own repeat settings apply directly: the label moves 20 px down
     * over 850 ms, then back, without end.
     */
    private fun getActionButtonAnimation(): Animation {
        return TranslateAnimation(
            actionButton.x,
            actionButton.x,
            actionButton.y,
            actionButton.y + 20f
        ).apply {
            fillAfter = true
            duration = 850
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    init {
        addView(swipeActionView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        // The height comes from a dimension resource in pixels, truncated to a whole number; the
        // width wraps the image, and adjustViewBounds keeps its aspect ratio within that height.
        val imageLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            context.resources.getDimension(R.dimen.st_swipe_action_image_height).toInt()
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        arrowImageView.isClickable = false
        arrowImageView.adjustViewBounds = true
        arrowImageView.setImageResource(R.drawable.st_action_arrow_up)

        val buttonLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        actionButton.apply {
            isClickable = false
            setBackgroundColor(Color.TRANSPARENT)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            isAllCaps = false
            setTextColor(Color.WHITE)
            // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.st_swipe_action_button_text_size))
            // Uses the same padding on all four sides, from one dimension resource.
            setPadding(
                context.resources.getDimension(R.dimen.st_swipe_action_padding).toInt(),
                context.resources.getDimension(R.dimen.st_swipe_action_padding).toInt(),
                context.resources.getDimension(R.dimen.st_swipe_action_padding).toInt(),
                context.resources.getDimension(R.dimen.st_swipe_action_padding).toInt()
            )
        }

        // The order of the addView calls sets the column order: arrow on top, label below.
        swipeActionView.addView(arrowImageView, imageLayoutParams)
        swipeActionView.addView(actionButton, buttonLayoutParams)

        // Full width, content height and bottom gravity; the gravity takes effect only when the
        // parent is a FrameLayout.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }

        // Both animations start during construction, before the view is attached, and with
        // infinite repeats they never end on their own.
        arrowImageView.startAnimation(getArrowImageViewAnimation())
        actionButton.startAnimation(getActionButtonAnimation())
    }

    /**
     * Empties the inner column first and then removes it from this view, leaving both without
     * children.
     */
    override fun clear() {
        swipeActionView.removeAllViews()
        removeAllViews()
    }
}
