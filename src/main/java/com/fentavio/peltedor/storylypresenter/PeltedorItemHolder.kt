package com.fentavio.peltedor.storylypresenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.children
import app.peltedor.util.transformPage
import peltedor.presenter.support.GroupAnimationEndListener
import peltedor.presenter.support.GroupStartAnimationListener
import peltedor.presenter.support.StoryGroupWrapper

/**
 * Moves the group pager of its adapter from one group to the next (or back), turning the pages
 * like the faces of a cube while they move.
 */
internal class PeltedorItemHolder(val peltedorAdapter: StoryGroupAdapter) {

    /** Called with the group's index once a move has come to rest on it. */
    var onGroupShown: (Int) -> Unit = {}

    /**
     * Moves one group forward (or back); does nothing while a move runs or past either end.
     */
    fun moveToGroup(forward: Boolean) {
        val pager = peltedorAdapter.peltedorView
        if (pager.isAnimating || pager.width == 0) return
        val target = pager.selectedPeltedorGroupIndex + if (forward) 1 else -1
        if (target !in 0 until peltedorAdapter.itemCount) return
        val groupItem = peltedorAdapter.items.getOrNull(pager.selectedPeltedorGroupIndex)
        pager.isAnimating = true
        (pager.findViewHolderForAdapterPosition(pager.selectedPeltedorGroupIndex) as? StoryGroupWrapper)
            ?.groupView?.pause()
        pager.selectedPeltedorGroupIndex = target
        val distance = if (forward) pager.width else -pager.width
        var scrolled = 0
        ValueAnimator.ofInt(0, distance).apply {
            duration = GROUP_ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Int
                pager.scrollBy(value - scrolled, 0)
                scrolled = value
                pager.children.forEach { child ->
                    transformPage(child, child.left.toFloat() / pager.width)
                }
            }
            addListener(GroupStartAnimationListener(this@PeltedorItemHolder, groupItem))
            addListener(GroupAnimationEndListener(this@PeltedorItemHolder, groupItem))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onGroupShown(pager.selectedPeltedorGroupIndex)
                }
            })
            start()
        }
    }

    companion object {
        private const val GROUP_ANIMATION_DURATION = 400L
    }
}
