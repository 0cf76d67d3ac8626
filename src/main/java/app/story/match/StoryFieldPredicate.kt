package app.story.match

import com.fentavio.peltedor.data.PeltedorGroupItem

/**
 * Function object that is true when an item's id equals storyItem's id.
 */
class StoryFieldPredicate(val storyItem: PeltedorGroupItem) : ((PeltedorGroupItem) -> Boolean) {

    override fun invoke(item: PeltedorGroupItem): Boolean {
        return item.id == storyItem.id
    }

}
