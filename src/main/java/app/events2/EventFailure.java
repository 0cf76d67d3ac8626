/*
 * Immutable event carrying a failure's throwable and two untyped objects fixed at construction;
 * CoinsFragment reports the throwable to crash reporting.
 */
package app.events2;

import de.greenrobot.event.EventBus;

public final class EventFailure {
    public final Throwable error;
    public final Object payload;
    public final Object extra;

    public EventFailure(EventBus eventBus, Throwable error, Object payload, Object extra) {
        this.error = error;
        this.payload = payload;
        this.extra = extra;
    }
}
