/*
 * A no-argument callback that, on invoke, calls the controller's dispatchAction with its StoryItem
 * as the only argument.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class ActionDispatchLambda(
    private val item: StoryItem,
    private val presenter: StoryController,
    peltedorLayerItem: PeltedorLayerItem
): () -> kotlin.Unit {
    override fun invoke() {
        presenter.dispatchAction(item)
    }
}
