package app.story.match

import com.fentavio.peltedor.data.y_2

/**
 * Function object that is true when an item's f equals storyItem's f.
 */
class StoryFieldPredicate(val storyItem: y_2) : ((y_2) -> Boolean) {

    override fun invoke(item: y_2): Boolean {
        return item.f == storyItem.f
    }

}
