/*
 * Zero-argument callback that, when invoked, passes its layer to the controller's onLayerLoad
 * overload for layers.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorLayer

internal class LayerLoadAction2(
    private val layer: PeltedorLayer,
    private val presenter: StoryController,
    layerItem: PeltedorLayerItem
) : Function0<Unit> {

    override fun invoke() {
        presenter.onLayerLoad(layer)
    }
}
