package app.peltedor.layer

/**
 * Opens the links a story's layers point at.
 */
internal interface StoryActionHandler {
    fun openLink(url: String)
}
