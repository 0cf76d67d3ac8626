package com.dornerio.tbapp.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A spinning loader for a row's pending request: start() shows it spinning. */
class LoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    fun start() {
        isIndeterminate = true
        visibility = VISIBLE
    }
}
