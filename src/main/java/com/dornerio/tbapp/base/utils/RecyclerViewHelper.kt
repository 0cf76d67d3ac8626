package com.dornerio.tbapp.base.utils

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal card lists: after a fling or a drag the list comes to rest with one card snapped
 * into place. Attach it once per list.
 */
class RecyclerViewHelper {
    private val snapHelper = LinearSnapHelper()

    fun attach(recyclerView: RecyclerView) {
        snapHelper.attachToRecyclerView(recyclerView)
    }

    fun attachTo(recyclerView: RecyclerView) {
        attach(recyclerView)
    }
}
