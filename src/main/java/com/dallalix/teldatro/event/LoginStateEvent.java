package com.dallalix.teldatro.event;

/**
 * Login state change that also carries an int state, fixed when constructed.
 */
public class LoginStateEvent extends LoginStateChangeEvent {
    private final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
