/*
 * Immutable event carrying one boolean flag that is fixed when the event is built.
 */
package com.dallalix.teldatro.event;

public class EnabledHolderEvent {
    private final boolean enabled;

    public EnabledHolderEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
