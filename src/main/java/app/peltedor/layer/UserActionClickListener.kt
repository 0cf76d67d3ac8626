/*
 * On click, passes the layer's item to its onUserActionClick callback; the clicked view, which may
 * be null, is not used.
 */
package app.peltedor.layer

import android.view.View

internal class UserActionClickListener(
    private val layerView: UserActionLayer
) : View.OnClickListener {

    override fun onClick(view: View?) {
        layerView.onUserActionClick.invoke(layerView.peltedorLayerItem)
    }
}
