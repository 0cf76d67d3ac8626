package app.balloon

import android.view.View
import com.skydoves.balloon.Balloon

object BalloonUtils {

    /** Shows the tooltip under the toolbar's texts, pointing up at them. */
    fun attachToolTipToToolbar(toolbarTexts: View, balloon: Balloon) {
        balloon.showAlignBottom(toolbarTexts)
    }

    /** Shows the tooltip under the view, pointing up at it. */
    fun showAtView(view: View, balloon: Balloon) {
        balloon.showAlignBottom(view)
    }
}
