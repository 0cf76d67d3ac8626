package com.dornerio.tbapp.customviews

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager for lists whose data changes while they lay out: a layout pass that
 * finds the adapter out of step with its rows is dropped instead of crashing the screen, and the
 * next pass lays out the current data.
 */
class WrapContentLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, "Inconsistent adapter data during layout", e)
        }
    }

    companion object {
        private const val TAG = "WrapContentLLM"
    }
}
