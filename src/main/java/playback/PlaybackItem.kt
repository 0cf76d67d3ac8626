package playback

/**
 * The item a playback session plays, as app.events.EventListener reports it.
 */
interface PlaybackItem
