package app.peltedor.layer

import android.view.View
import com.fentavio.peltedor.data.PeltedorItem

/**
 * Forwards this item's action to the layer presenter. The link is the group title plus the suffix,
 * so "abc" and "/x" give "abc/x".
 */
internal class ActionLinkRunnable(
    view: View,
    private val presenter: StoryController,
    private val storyAction: PeltedorItem,
    private val urlSuffix: String?
) : Runnable {
    override fun run() {
        // The URL is only built when the suffix and the group's base value are both present.
        presenter.layerPresenter().handleAction(
            peltedorItem = storyAction,
            navigationUrl = presenter.peltedorGroupItem?.title?.let { "$it${urlSuffix ?: return@let null}" },
        )
    }
}
