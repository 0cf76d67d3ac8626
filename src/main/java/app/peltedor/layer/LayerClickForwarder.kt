/*
 * Click listener that passes the option index fixed at construction to the layer's onOptionClick,
 * whichever view was clicked.
 */
package app.peltedor.layer

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorLayer

internal class LayerClickForwarder(
    private val index: Int,
    private val layer: PeltedorLayer,
    optionCount: Int,
    options: List<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        layer.onOptionClick(index)
    }
}
