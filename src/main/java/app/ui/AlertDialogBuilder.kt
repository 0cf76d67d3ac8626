package app.ui

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import androidx.annotation.LayoutRes

/**
 * A dialog made of the given layout, with the window feature requested first (1 is
 * Window.FEATURE_NO_TITLE). Callers look up the layout's views with findViewById and call show.
 */
class AlertDialogBuilder(context: Context, windowFeature: Int, @LayoutRes layoutRes: Int) : Dialog(context) {

    init {
        requestWindowFeature(windowFeature)
        setContentView(layoutRes)
    }

    /**
     * Makes the dialog widthFraction of the screen's width and dims what is behind it by
     * dimAmount (0 for none, 1 for black).
     */
    fun fadeWidth(widthFraction: Float, dimAmount: Float) {
        val window = window ?: return
        val width = (context.resources.displayMetrics.widthPixels * widthFraction).toInt()
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(dimAmount)
    }
}
