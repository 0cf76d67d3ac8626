/*
 * Callback contract for a playback item starting or stopping at a given position within a session.
 */
package app.events

import playback.PlaybackItem
import playback.PlaybackSession

interface EventListener {

    fun onPlaybackStarted(session: PlaybackSession, item: PlaybackItem, position: Int)

    fun onPlaybackStopped(session: PlaybackSession, item: PlaybackItem, position: Int)
}
