/*
 * Shared base of the three problem columns: it adds selectedIndex, which the subclasses' getView
 * reads, and overrides clearList.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * A column of the problem category screen (main items, sub items, rules): clearing it keeps the
 * screen's cached list; the main and sub item columns mark the row selected (-1 for none).
 */
public abstract class ProblemColumnAdapter<T> extends ListDataAdapter<T> {

    protected int selectedIndex = -1;

    public ProblemColumnAdapter(Activity activity) {
        super(activity);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; nothing redraws until notifyDataSetChanged is called.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Drops the shown rows without clearing the list the screen handed in (it is cached).
     */
    @Override
    public void clearList() {
        // A new list is swapped in instead of clearing the old one, so a list obtained through
        // getList keeps its rows.
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }
}
