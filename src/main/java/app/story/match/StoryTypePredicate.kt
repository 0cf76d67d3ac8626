package app.story.match

import com.fentavio.peltedor.data.a0_2

/**
 * Function object that is true when an item's e equals storyItem's e.
 */
class StoryTypePredicate(val storyItem: a0_2) : (a0_2) -> Boolean {

    override fun invoke(item: a0_2): Boolean {
        return item.e == storyItem.e
    }

}
