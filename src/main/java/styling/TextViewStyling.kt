package styling

import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** Gives the text the appearance [style]. */
fun TextView.applyStyle(context: Context, @StyleRes style: Int) {
    TextViewCompat.setTextAppearance(this, style)
}

/** A status in [color] with the arrow [arrow] after it, pointing on to the next step. */
fun TextView.applyArrowStyle(context: Context, @ColorRes color: Int, @DrawableRes arrow: Int) {
    setTextColor(ContextCompat.getColor(context, color))
    setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
}

/** A status in [color] with the tick [tick] before it, or after it when [atStart] is false. */
fun TextView.applyTickStyle(context: Context, @ColorRes color: Int, @DrawableRes tick: Int, atStart: Boolean) {
    setTextColor(ContextCompat.getColor(context, color))
    if (atStart) {
        setCompoundDrawablesWithIntrinsicBounds(tick, 0, 0, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, tick, 0)
    }
}
