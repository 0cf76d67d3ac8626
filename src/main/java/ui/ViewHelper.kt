package ui

import android.view.View

object ViewHelper {

    /**
     * Brings the content container back to its resting state before new content goes in: shown,
     * opaque, unmoved and scrolled to the top. A null view is ignored.
     */
    @JvmStatic
    fun resetContent(view: View?) {
        if (view == null) return
        view.animate().cancel()
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.scrollTo(0, 0)
    }
}
