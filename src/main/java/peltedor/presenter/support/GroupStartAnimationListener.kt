/*
 * Acts only when an animation starts. It looks up the view at the currently selected group index
 * through the layout manager and, if that view is a StoryGroupView, pauses it and then starts it.
 * If the layout manager is not a LinearLayoutManager, or no view is attached at that index, both
 * steps do nothing. End, cancel and repeat do nothing.
 */
package peltedor.presenter.support

import android.animation.Animator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.storylypresenter.PeltedorItemHolder
import com.fentavio.peltedor.storylypresenter.StoryGroupView

internal class GroupStartAnimationListener(private val presenter: PeltedorItemHolder,
    groupItem: PeltedorGroupItem?
) : Animator.AnimatorListener {
    /**
     * Each lookup reads selectedPeltedorGroupIndex at call time, and pause always runs before
     * start.
     */
    override fun onAnimationStart(animator: Animator?) {
        (presenter.peltedorAdapter.peltedorView.layoutManager as? LinearLayoutManager)?.findViewByPosition(
            presenter.peltedorAdapter.peltedorView.selectedPeltedorGroupIndex
        )
            ?.let {
                (it as? StoryGroupView)?.pause()
            }

        (presenter.peltedorAdapter.peltedorView.layoutManager as? LinearLayoutManager)?.findViewByPosition(
            presenter.peltedorAdapter.peltedorView.selectedPeltedorGroupIndex
        )
            ?.let {
                (it as? StoryGroupView)?.start()
            }
    }

    override fun onAnimationEnd(animator: Animator?) {

    }

    override fun onAnimationCancel(animator: Animator?) {

    }

    override fun onAnimationRepeat(animator: Animator?) {

    }
}
