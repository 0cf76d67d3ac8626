package app.utils

import android.view.View

/** Fades this view in (see ViewUtils.fadeIn), after withDelay milliseconds when one is given. */
fun View.fadeIn(withDelay: Long?) {
    if (withDelay == null) {
        ViewUtils.fadeIn(this)
    } else {
        postDelayed({ ViewUtils.fadeIn(this) }, withDelay)
    }
}

/** Fades this view out and hides it (see ViewUtils.fadeOut), after withDelay milliseconds when one is given. */
fun View.fadeOut(withDelay: Long?) {
    if (withDelay == null) {
        ViewUtils.fadeOut(this)
    } else {
        postDelayed({ ViewUtils.fadeOut(this) }, withDelay)
    }
}
