/*
 * Turns a loaded story layer into the id-and-kind pair that the app's listener receives. from()
 * reads the layer's concrete class and names its kind. Any class it does not list becomes
 * Undefined, so a new layer kind still reaches the listener.
 */
package com.fentavio.peltedor

import com.fentavio.peltedor.data.PeltedorButtonLayer
import com.fentavio.peltedor.data.PeltedorCountdownLayer
import com.fentavio.peltedor.data.PeltedorEmojiLayer
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.PeltedorPollLayer
import com.fentavio.peltedor.data.PeltedorProductTagLayer
import com.fentavio.peltedor.data.PeltedorQuizLayer
import com.fentavio.peltedor.data.PeltedorRatingLayer
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.data.TextLayer
import com.fentavio.peltedor.data.VideoLayer

/**
 * One layer of a story as handed to the app's listener: its id and its kind.
 */
data class StoryComponent(
    val id: String,
    val type: StoryComponentType
) {
    companion object {
        /**
         * For example, a layer item whose peltedorLayer is a PeltedorCountdownLayer gives
         * StoryComponent(layerId, Countdown).
         */
        internal fun from(layerItem: PeltedorLayerItem): StoryComponent {
            // The branches are checked in order, and the first type that matches decides the kind.
            val type = when (layerItem.peltedorLayer) {
                is PeltedorButtonLayer -> StoryComponentType.ButtonAction
                is PeltedorSwipeActionLayer -> StoryComponentType.SwipeAction
                is PeltedorPollLayer -> StoryComponentType.Poll
                is PeltedorQuizLayer -> StoryComponentType.Quiz
                is PeltedorRatingLayer -> StoryComponentType.Rating
                is PeltedorEmojiLayer -> StoryComponentType.Emoji
                is PeltedorCountdownLayer -> StoryComponentType.Countdown
                is PeltedorProductTagLayer -> StoryComponentType.ProductTag
                is PeltedorImageLayer -> StoryComponentType.Image
                is TextLayer -> StoryComponentType.Text
                is VideoLayer -> StoryComponentType.Video
                else -> StoryComponentType.Undefined
            }
            // The id comes unchanged from the layer item and is not checked for emptiness or
            // duplicates.
            return StoryComponent(layerItem.layerId, type)
        }
    }
}

enum class StoryComponentType {
    /**
     * This is what from() returns for any layer class its when does not list.
     */
    Undefined,
    ButtonAction,
    SwipeAction,
    Poll,
    Quiz,
    Rating,
    Emoji,
    Countdown,
    ProductTag,
    Image,
    Text,
    Video
}
