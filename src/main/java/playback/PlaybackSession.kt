package playback

/**
 * One run of the player, as app.events.EventListener reports its starts and stops.
 */
interface PlaybackSession
