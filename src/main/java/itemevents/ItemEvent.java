package itemevents;

/**
 * Posted on the event bus when a dashboard item changes; the dashboard passes it on to its list.
 */
public class ItemEvent {
}
