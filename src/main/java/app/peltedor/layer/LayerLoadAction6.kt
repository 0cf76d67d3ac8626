/*
 * Zero-argument callback that, when invoked, passes its source to the controller's onLayerLoad.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class LayerLoadAction6(
    private val source: DailyPlanActionListener,
    private val presenter: StoryController,
    layerItem: PeltedorLayerItem
) : Function0<Unit> {

    override fun invoke() {
        presenter.onLayerLoad(source)
    }
}
