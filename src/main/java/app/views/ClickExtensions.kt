package app.views

import android.view.View
import app.utils.setDebouncedClickListener

/** A click listener that drops repeated taps (see app.utils.setDebouncedClickListener). */
fun View.setOnClick(action: (View) -> Unit) = setDebouncedClickListener(action)
