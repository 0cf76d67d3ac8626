package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Zoom-out paging of the image previews: pages off centre shrink to 85% and fade to half
 * opacity; pages more than one away are hidden.
 */
class PageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position < -1f || position > 1f) {
            page.alpha = 0f
            return
        }
        val scale = max(MIN_SCALE, 1f - abs(position))
        val verticalMargin = page.height * (1f - scale) / 2f
        val horizontalMargin = page.width * (1f - scale) / 2f
        page.translationX = if (position < 0) horizontalMargin - verticalMargin / 2f
        else -horizontalMargin + verticalMargin / 2f
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA)
    }

    private companion object {
        const val MIN_SCALE = 0.85f
        const val MIN_ALPHA = 0.5f
    }
}
