package app.story.match

import com.fentavio.peltedor.data.PeltedorItem

/**
 * Function object that is true when an item's type equals storyItem's type.
 */
class StoryTypePredicate(val storyItem: PeltedorItem) : (PeltedorItem) -> Boolean {

    override fun invoke(item: PeltedorItem): Boolean {
        return item.type == storyItem.type
    }

}
