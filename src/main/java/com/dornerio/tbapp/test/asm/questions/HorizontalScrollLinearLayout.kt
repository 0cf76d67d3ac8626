/*
 * Sizes the RecyclerView by hand instead of using auto-measure. onMeasure measures every adapter
 * item with unspecified specs through measureChild. It takes the widest item as the width, and the
 * summed item heights as the height unless the parent gives an exact height. measureChild writes
 * each item's size, margins included, into the shared measuredSize buffer and raises the maxWidth
 * and maxHeight fields. onMeasure resets those fields before each pass.
 */
package com.dornerio.tbapp.test.asm.questions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * This class describes the lists on the horizontal scroll questions
 */
class HorizontalScrollLinearLayout(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Reused output buffer for measureChild. Index 0 holds width plus left and right margins, and
     * index 1 holds height plus top and bottom margins; both are overwritten for every item.
     */
    private val measuredSize = IntArray(2)
    /**
     * Largest item width seen in the current onMeasure pass, and it becomes the measured width.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0

    // Measures the child at the given position and keeps the largest width and height seen so far
    private fun measureChild(
        recycler: RecyclerView.Recycler,
        position: Int,
        widthSpec: Int,
        heightSpec: Int,
        result: IntArray
    ) {
        getChildAt(position)
        // Takes an adapter position, and the recycler may create and bind a new view to return it.
        val view = recycler.getViewForPosition(position)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Combines the parent spec, less this layout's padding, with the item's own width setting
        // (fixed size, MATCH_PARENT or WRAP_CONTENT).
        val wSpec: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            paddingLeft + paddingRight,
            layoutParams.width
        )
        val hSpec: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            paddingTop + paddingBottom,
            layoutParams.height
        )
        view.measure(wSpec, hSpec)
        // For example, a measured width of 200 with 8 on each side gives 216.
        result[0] =
            view.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
        if (maxWidth < result[0]) {
            maxWidth = result[0]
        }
        result[1] =
            view.measuredHeight + layoutParams.bottomMargin + layoutParams.topMargin
        if (maxHeight < result[1]) {
            maxHeight = result[1]
        }
        // Returns the measured view to the recycler so layout can reuse it instead of keeping an
        // extra view.
        recycler.recycleView(view)
        view.invalidate()
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        // Clears the previous pass so a shrinking list can also shrink the measured size.
        maxWidth = 0
        maxHeight = 0
        var width = 0
        var height = 0
        val widthMode: Int = View.MeasureSpec.getMode(widthSpec)
        val heightMode: Int = View.MeasureSpec.getMode(heightSpec)
        val widthSize: Int = View.MeasureSpec.getSize(widthSpec)
        val heightSize: Int = View.MeasureSpec.getSize(heightSpec)
        // Every adapter item is measured, not only the visible ones, so the cost grows with item
        // count.
        val count = getItemCount()
        if (count > 0) {
            var i = 0
            while (i < count) {
                measureChild(
                    recycler, i, View.MeasureSpec.makeMeasureSpec(
                        i, View.MeasureSpec.UNSPECIFIED
                    ), View.MeasureSpec.makeMeasureSpec(
                        i, View.MeasureSpec.UNSPECIFIED
                    ), measuredSize
                )

                // Heights stack: items of 100, 120 and 80 give 300.
                height += measuredSize[1]

                if (i == 0) {
                    width = measuredSize[0]
                }
                i++
            }
        }

        // The summed child heights are used unless the parent fixes the height exactly
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize
        }
        // Width is the widest item, so widths of 216, 180 and 240 give 240.
        setMeasuredDimension(maxWidth, height)
    }

    /**
     * Returning false makes RecyclerView call the onMeasure above instead of its own auto-measure.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return false
    }

}
