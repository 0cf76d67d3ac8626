package app.feedback

/**
 * Posted on the EventBus to close an open feedback bottom sheet.
 */
class DismissEvent
