package com.dornerio.tbapp.ca_module.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A news card's title and note: the column stands as tall as its card gives it room, the note's
 * end clipped at its foot, while each child is measured as tall as its content, so that the card's
 * Read more, which sums the title's and the note's measured heights, grows the card to the whole note.
 */
class NoteColumn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        setMeasuredDimension(measuredWidth, resolveSize(measuredHeight, heightMeasureSpec))
    }
}
