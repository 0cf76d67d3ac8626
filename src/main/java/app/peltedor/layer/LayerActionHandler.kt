package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

/**
 * Takes a user's action on a layer (a tap on its button or link) with the layer's item.
 */
internal interface LayerActionHandler {
    fun onUserActionClick(layerItem: PeltedorLayerItem)
}
