package com.dornerio.tbapp.base.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that an item lines up with the list's start edge instead of its
 * centre. The last item is left where it is, so the list can still scroll to its end.
 */
class StartSnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = horizontalHelper(layoutManager)
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val linear = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        if (!layoutManager.canScrollHorizontally()) return super.findSnapView(layoutManager)
        val first = linear.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        if (linear.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        val helper = horizontalHelper(layoutManager)
        // The first item snaps when more than half of it shows, else the one after it.
        return if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2) {
            firstView
        } else {
            layoutManager.findViewByPosition(first + 1)
        }
    }

    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        horizontalHelper?.takeIf { it.layoutManager == layoutManager }
            ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
}
