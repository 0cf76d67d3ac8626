package com.dornerio.tbapp.base_question

import android.view.View

/**
 * Consumes every long press so the view's default long-press handling never runs.
 */
class SwallowLongClickListener internal constructor() : View.OnLongClickListener {
    override fun onLongClick(v: View?) = true
}
