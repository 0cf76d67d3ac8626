/*
 * Casts an untyped value to a story-group list and hands that same list to the view's list adapter
 * and to its loaded groups.
 */
package peltedor.bridge

import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorView

class PeltedorListCallback(val owner: PeltedorDataHandler) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = value as List<StoryGroup>

        PeltedorView.getListAdapter(owner.peltedorView).setAdapterData(items)
        PeltedorView.getLoadedGroups(owner.peltedorView).items = items
    }
}
