package itemevents;

/**
 * Posted on the event bus when the user has acknowledged a dashboard item; the dashboard passes
 * it on to its list.
 */
public class ItemAcknowledgedEvent {
}
