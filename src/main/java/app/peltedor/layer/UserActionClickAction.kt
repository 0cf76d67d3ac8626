/*
 * Function object that passes its stored layer item to the handler's user-action click callback.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class UserActionClickAction(
    val handler: LayerActionHandler,
    val layerItem: PeltedorLayerItem
) : () -> Unit {
    override fun invoke() {
        handler.onUserActionClick(layerItem)
    }
}
