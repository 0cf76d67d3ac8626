package live;

/**
 * Posted on the event bus about a live class; the dashboard screen receives it.
 */
public class LiveEvent {
}
