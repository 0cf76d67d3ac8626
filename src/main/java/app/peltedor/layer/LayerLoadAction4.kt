/*
 * Zero-argument callback that, when invoked, passes its container to the controller's onLayerLoad.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class LayerLoadAction4(
    private val container: LayerContainer,
    private val presenter: StoryController,
    layerItem: PeltedorLayerItem
) : Function0<Unit> {

    override fun invoke() {
        presenter.onLayerLoad(container)
    }
}
