package app.player.ui

/**
 * What a video player tells its screen. Every call has a default, so a screen overrides only what
 * it uses; the player's own names for a few of them hand on to the screen's.
 */
interface PlayerListener {
    /** The playback position moved to a new place (seek or jump): the screen's seek time. */
    fun onPositionChanged(currentPosition: Long) = onPlaybackPositionUpdate(currentPosition)

    /** The position while playing, each tick: the screen's per-second work. */
    fun onPositionUpdate(currentPosition: Long?) { currentPosition?.let(::onPlaybackPositionChanged) }

    fun onPlaybackStateChanged(playbackState: Int) = onPlayerStateChanged(playbackState)

    fun onVideoSizeChanged(width: Int, height: Int) {}

    fun onPlayerError(message: String?) {}

    fun onConnectionLost() {}

    fun onConnectionBack() = onConnectionRestored()

    fun onControllerVisibilityChanged(visibility: Int) {}

    fun onGoLiveClicked() {}

    /** The disconnect check finished and the stream is reachable again. */
    fun onDisconnectCheckComplete() = onConnectionBack()

    fun onInternetDisconnected() = onConnectionLost()

    fun onProgressUpdate(currentPosition: Long) = onPositionUpdate(currentPosition)

    fun onPositionDiscontinuity(currentPosition: Long) = onPositionChanged(currentPosition)

    // The course video screen's names: the calls above hand on to them.
    fun onPlayerStateChanged(playerState: Int) {}

    fun onConnectionRestored() {}

    fun onPlaybackPositionChanged(current: Long) {}

    fun onPlaybackPositionUpdate(timeStamp: Long?) {}

    /** Asks the screen whether a live poll question is waiting to be shown. */
    fun onCheckOngoingQuestion() {}

    fun onViewerCountUpdate(count: Int) {}
}
