/*
 * Finishes a group transition when its animation ends. It resets the page transform of every child
 * of the group view, clears the view's animating flag, and records a GroupComplete analytics event
 * with the item and its id. It then recomputes the selected group index from the visible positions
 * and calls onPause on the StoryGroupView at that index. Start, cancel and repeat do nothing.
 */
package peltedor.presenter.support

import android.animation.Animator
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import app.peltedor.util.isLtrLocale
import app.peltedor.util.resetPageTransform
import com.fentavio.peltedor.analytics.AnalyticsEventType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.storylypresenter.PeltedorItemHolder
import com.fentavio.peltedor.storylypresenter.StoryGroupView

internal class GroupAnimationEndListener(
    private val presenter: PeltedorItemHolder,
    private val groupItem: PeltedorGroupItem?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator?) {

    }

    override fun onAnimationEnd(animator: Animator?) {
        // Transforms are reset before the flag is cleared, so no child keeps the animated offset
        // once the view stops counting as animating.
        presenter.peltedorAdapter.peltedorView.children.forEach { resetPageTransform(it) }

        val s = presenter.peltedorAdapter.peltedorView
        s.isAnimating = false
        s.peltedorTracker.trackEvent(
            AnalyticsEventType.GroupComplete,
            groupItem,
            groupItem?.id
        )
        // Right-to-left locales read the index through findLastVisibleItemPosition instead of
        // findFirstVisibleItemPosition.
        if (isLtrLocale()) {
            // If no item is visible this is RecyclerView.NO_POSITION, so findViewByPosition below
            // finds nothing and no view is paused.
            s.selectedPeltedorGroupIndex = s.peltedorGroupLayoutManager.findFirstVisibleItemPosition()
        } else {
            s.selectedPeltedorGroupIndex = s.peltedorGroupLayoutManager.findLastVisibleItemPosition()
        }

        (s.layoutManager as? LinearLayoutManager)?.findViewByPosition(s.selectedPeltedorGroupIndex)
            ?.let {
                (it as? StoryGroupView)?.onPause()
            }
    }

    override fun onAnimationCancel(animator: Animator?) {

    }

    override fun onAnimationRepeat(animator: Animator?) {
    }
}
