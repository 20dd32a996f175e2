/*
 * Builds the context-menu info for a RecyclerView from the child that asked for the menu. It holds
 * the child view, its adapter position and its item id, and getContextMenuInfo returns it to
 * context-menu handlers. It is null until a menu first opens and is replaced each time a menu
 * opens for a child.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

public class RecyclerViewWithContextMenu extends RecyclerView {
    private ContextMenu.ContextMenuInfo mContextInfo;

    public RecyclerViewWithContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewWithContextMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithContextMenu(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean showContextMenuForChild(View childView, float x, float y) {
        // The position comes from the adapter, and the id is only meaningful if the adapter has
        // stable ids. The x and y values are ignored.
        int position = getChildAdapterPosition(childView);
        long id = getChildItemId(childView);
        mContextInfo =  new AdapterView.AdapterContextMenuInfo(childView, position, id);
        // The info is stored before the menu is requested, so getContextMenuInfo already holds it
        // when the menu is built.
        return super.showContextMenuForChild(childView);
    }


    @Override
    public boolean showContextMenuForChild(View childView) {
        // the same menu info as a menu opened at a point; the point is not used
        return showContextMenuForChild(childView, 0, 0);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextInfo;
    }
}
