package app.practice.dialog

/**
 * An empty marker event that is posted on the default EventBus when the user pauses a practice
 * from the questions-left dialog.
 */
class PracticePausedEvent
