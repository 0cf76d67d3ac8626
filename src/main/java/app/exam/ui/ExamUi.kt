/*
 * Defines function objects: an action that does nothing, a wrapper that forwards invoke to a given
 * lambda, and a list builder that adds the three ExamOverviewComposables items in order.
 */
package app.exam.ui

import androidx.compose.foundation.lazy.LazyListScope

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}

private class ClickCallback(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

private object LazyColumnContent : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            item(content = ExamOverviewComposables.firstItemContent)
            item(content = ExamOverviewComposables.secondItemContent)
            item(content = ExamOverviewComposables.lastItemContent)
        }
    }
}
