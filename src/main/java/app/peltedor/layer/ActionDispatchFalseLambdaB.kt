/*
 * A no-argument callback that, on invoke, passes its CouponViewModel2 to the controller's
 * dispatchAction with enabled = false.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class ActionDispatchFalseLambdaB(
    private val item: CouponViewModel2,
    private val presenter: StoryController,
    peltedorLayerItem: PeltedorLayerItem
): () -> kotlin.Unit {
    override fun invoke() {
        presenter.dispatchAction(item, enabled = false)
    }
}
