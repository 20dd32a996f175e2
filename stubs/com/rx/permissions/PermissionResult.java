package com.rx.permissions;

/** Stand-in for the maker's permission wrapper result (not public): whether all were granted. */
public class PermissionResult {

    public final boolean granted;

    public PermissionResult(boolean granted) {
        this.granted = granted;
    }
}
