package config

/**
 * Texts used when a story is shared. {story_id} in shareUrl is replaced with the story's id.
 */
object ShareTextLoader {
    object Default {
        const val shareUrl = "https://app.example/stories/{story_id}"
    }
}
