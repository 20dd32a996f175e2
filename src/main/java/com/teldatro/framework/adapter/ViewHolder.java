/*
 * Row holder: createView builds a row's view once from the inflater, and showData fills it each
 * time the row is shown.
 */
package com.teldatro.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes the view of one row of a {@link ViewHolderListAdapter} and shows a row's data in it.
 */
public abstract class ViewHolder<T> {

    public abstract View createView(LayoutInflater layoutInflater);

    public abstract void showData(int position, T data);
}
