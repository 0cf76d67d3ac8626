package app.peltedor.layer

import android.content.Context
import com.fentavio.peltedor.data.PeltedorLayerItem

/**
 * A layer the user can act on (a button, a link); a click hands the layer's item to
 * onUserActionClick.
 */
internal abstract class UserActionLayer(context: Context) : LayerView(context) {

    internal lateinit var onUserActionClick: (PeltedorLayerItem) -> Unit
}
