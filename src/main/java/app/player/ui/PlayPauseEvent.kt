package app.player.ui

/**
 * Posted on the EventBus when the player starts (true) or stops playing (false).
 */
class PlayPauseEvent(val isPlaying: Boolean) {

    val isVideoPlay: Boolean
        get() = isPlaying
}
