/*
 * Immutable event wrapping a single untyped payload fixed at construction.
 */
package app.events2;

import de.greenrobot.event.EventBus;

public final class SimpleEvent {
    public final Object payload;

    public SimpleEvent(EventBus eventBus, Object payload) {
        this.payload = payload;
    }
}
