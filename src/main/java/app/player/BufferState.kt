package app.player

/** The module the player moves to next: whether it is live now and whether it is downloaded. */
data class BufferState(
    val moduleId: String,
    val liveNow: Boolean?,
    val isDownloaded: Boolean = false
)
