/*
 * Zero-argument callback that, when invoked, passes its confetti layer to the controller's
 * onLayerLoad.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorConfettiLayer

internal class LayerLoadAction3(
    private val layer: PeltedorConfettiLayer,
    private val presenter: StoryController,
    layerItem: PeltedorLayerItem
) : Function0<Unit> {

    override fun invoke() {
        presenter.onLayerLoad(layer)
    }
}
