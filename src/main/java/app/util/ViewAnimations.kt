package app.util

import android.view.View

object ViewAnimations {

    private const val ENTRY_DURATION_MS = 300L
    private const val ENTRY_START_SCALE = 0.8f

    /** Brings the view in: it fades and grows from 80% to its full size. A null view is skipped. */
    fun animateView(view: View?) {
        if (view == null) return
        view.alpha = 0f
        view.scaleX = ENTRY_START_SCALE
        view.scaleY = ENTRY_START_SCALE
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ENTRY_DURATION_MS).start()
    }
}
