/*
 * Zero-argument callback that, when invoked, passes its target to the controller's onLayerLoad.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class LayerLoadAction(
    private val target: DailyPlanItemDecoration,
    private val presenter: StoryController,
    layerItem: PeltedorLayerItem
) : Function0<Unit> {

    override fun invoke() {
        presenter.onLayerLoad(target)
    }
}
