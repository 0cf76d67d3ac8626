/*
 * Sets the story's loaded flag before calling onStoryLoaded, so the callback already sees it true.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class StoryLoadedAction(
    val story: StoryController,
    peltedorLayerItem: PeltedorLayerItem
) : () -> Unit {
    override fun invoke() {
        story.isStoryLoaded = true
        story.onStoryLoaded()
    }
}
