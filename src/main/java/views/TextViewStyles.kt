package views

import android.content.Context
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/** Gives the text the appearance [style]. */
fun TextView.applyTextStyle(context: Context, @StyleRes style: Int) {
    TextViewCompat.setTextAppearance(this, style)
}
