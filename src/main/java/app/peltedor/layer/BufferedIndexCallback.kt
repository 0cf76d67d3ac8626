/*
 * Forwards a possibly null index from a video layer to the controller's onLayerLoad, always with
 * true as the third argument.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorVideoLayer

internal class BufferedIndexCallback(
    private val layer: PeltedorVideoLayer,
    private val presenter: StoryController,
    layerItem: PeltedorLayerItem
) : Function1<Int?, Unit> {

    override fun invoke(index: Int?) {
        presenter.onLayerLoad(layer, index, true)
    }
}
