/*
 * Pairs a list position with a checked flag. Both are fixed by the constructor and exposed only
 * through getters.
 */
package com.dallalix.teldatro.storechoose.state;

public class SelectionState {

    private int position;
    private boolean checked;

    public SelectionState(int position, boolean checked) {
        this.position = position;
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }
}
