package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages of the course pager shrink and fade a little as they move away from the centre, so the
 * current page stands out from its neighbours.
 */
class CoursePageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        val scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - distance)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = MIN_ALPHA + (1f - MIN_ALPHA) * (1f - distance)
    }

    private companion object {
        const val MIN_SCALE = 0.85f
        const val MIN_ALPHA = 0.5f
    }
}
