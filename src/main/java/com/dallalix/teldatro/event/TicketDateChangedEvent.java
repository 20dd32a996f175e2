/*
 * Event of a department id and a text, passed to the superclass and also kept here for its own
 * getters.
 */
package com.dallalix.teldatro.event;

public class TicketDateChangedEvent extends LabeledTextHolderBg {
    private final String deptId;
    private final String text;

    public TicketDateChangedEvent(String deptId, String text) {
        // The superclass constructor gets the same two values, in the same order.
        super(deptId, text);
        this.deptId = deptId;
        this.text = text;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getText() {
        return text;
    }
}
