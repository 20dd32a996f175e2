/*
 * Immutable pair of an int type and a boolean enabled, both fixed at construction.
 */
package com.dallalix.teldatro.event;

public class TypeEnabledHolder {
    private final int type;
    private final boolean enabled;

    public TypeEnabledHolder(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
