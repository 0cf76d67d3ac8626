/*
 * On click, reports a tap for the layer's own layer id, then applies the tapped state with the
 * layer's tap handler, in that order.
 */
package app.peltedor.layer

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorTapLayer

internal class LayerClickListener(
    private val layer: PeltedorTapLayer
) : View.OnClickListener {
    override fun onClick(view: View) {
        layer.onTap(layer.peltedorLayerItem.layerId, true)
        layer.applyTapState(true, layer.tapHandler)
    }
}
