package tooltip

import android.view.View
import com.skydoves.balloon.Balloon

object TooltipUtils {

    /** Shows [balloon] below [anchor], once the anchor has been laid out. */
    fun showTooltip(anchor: View, balloon: Balloon) {
        anchor.post { balloon.showAlignBottom(anchor) }
    }

    /** Shows [balloon] below [anchor] unless it is already showing. */
    fun showBalloon(anchor: View, balloon: Balloon) {
        if (balloon.isShowing) return
        showTooltip(anchor, balloon)
    }
}
