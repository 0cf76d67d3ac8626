package app.events

/** Posted on the EventBus when the video's overlay views have been hidden. */
class VideoViewsHiddenEvent
