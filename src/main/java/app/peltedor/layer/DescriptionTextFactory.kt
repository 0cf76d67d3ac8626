/*
 * Creates a centred TextView with a generated id that holds exactly two lines and ends longer text
 * with an ellipsis. It also applies the simple line-break strategy through a compat helper.
 */
package app.peltedor.layer

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.peltedor.util.setSimpleBreakStrategyCompat

internal class DescriptionTextFactory(private val context: Context) : Function0<TextView?> {
    override fun invoke(): TextView {
        val textView = TextView(context)
        textView.id = View.generateViewId()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 2
        // Equal minimum and maximum line counts keep the height at two lines, even for one short
        // word.
        textView.minLines = 2
        textView.setHorizontallyScrolling(false)
        textView.gravity = Gravity.CENTER
        textView.setSimpleBreakStrategyCompat()
        return textView
    }
}
