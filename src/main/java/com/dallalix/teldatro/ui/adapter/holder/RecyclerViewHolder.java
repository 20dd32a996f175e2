/*
 * View holder that caches child views by id and offers chainable setters for text, images,
 * visibility, colour and click wiring. Lookups go through getView, which serves cached views first
 * and otherwise searches the row and caches what it finds. Clicks on the row, and on any child
 * registered with setOnClickListener, all arrive at onClick. onClick forwards them to the
 * OnItemChildClickListener given at construction, together with the stored viewType.
 */
package com.dallalix.teldatro.ui.adapter.holder;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.ui.adapter.listener.OnItemChildClickListener;

public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String logTag = "BaseRecyclerViewHolder";
    private View itemView;
    /**
     * Cache of found child views keyed by view id; ids that are not found are never stored, so
     * they are searched again on every call.
     */
    private SparseArray<View> views = new SparseArray<>();
    private OnItemChildClickListener listener;
    public int viewType = -1;
    private Context context;

    public RecyclerViewHolder(View itemView, int viewType, int layoutId, Context context, OnItemChildClickListener listener) {
        super(itemView);
        // Registers this holder as the row's click listener, so taps on the whole row also reach
        // onClick with the row view as v.
        itemView.setOnClickListener(this);
        this.itemView = itemView;
        this.listener = listener;
        this.viewType = viewType;
        this.context = context;
    }

    /**
     * The cast to T is unchecked; a view of another class surfaces as a ClassCastException where
     * the caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view != null) {
            return (T) view;
        } else {
            return findView(viewId);
        }
    }

    private <T extends View> T findView(int viewId) {
        if (this.itemView != null) {
            View view = this.itemView.findViewById(viewId);
            if (view != null) {
                this.views.put(viewId, view);
                return (T) view;
            }
            // When the id is missing, this log is followed by the one below as well, since no
            // return lies between them; the result is null either way.
            Log.e(logTag, "findView: this view is not found");
        }
        Log.e(logTag, "findView: mView is null");
        return null;
    }

    public View getItemView() {
        return itemView;
    }

    public RecyclerViewHolder setText(@IdRes int viewId, CharSequence value) {
        // Every setter does nothing when the id is not found and returns this so calls can be
        // chained; the cast fails if the id names a view of another class.
        TextView view = (TextView) getView(viewId);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }

    public RecyclerViewHolder setTextRes(@IdRes int viewId, @StringRes int stringId) {
        TextView view = (TextView) getView(viewId);
        if (view != null) {
            view.setText(stringId);
        }
        return this;
    }

    public RecyclerViewHolder setImageRes(@IdRes int viewId, int drawableId) {
        ImageView view = (ImageView) getView(viewId);
        if (view != null) {
            view.setImageResource(drawableId);
        }
        return this;
    }

    public RecyclerViewHolder setImageUrl(@IdRes int viewId, String url) {
        ImageView view = (ImageView) getView(viewId);
        if (view != null) {
            // Loading is handed to ImageLoader with the holder's context.
            ImageLoader.load(context, url, view);
        }
        return this;
    }

    public RecyclerViewHolder setVisible(@IdRes int viewId, boolean isVisible) {
        View view = getView(viewId);
        if (view != null) {
            // False hides with GONE, so the view takes no space; setVisibility is the way to apply
            // INVISIBLE.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public RecyclerViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Routes the child's clicks to onClick, which reports the child that was clicked.
     */
    public RecyclerViewHolder setOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return this;
    }

    public RecyclerViewHolder setTextColor(@IdRes int viewId, @ColorRes int colorId) {
        TextView view = (TextView) getView(viewId);
        if (view != null) {
            // colorId is a resource id, resolved to a colour through ContextCompat against the
            // holder's context, not a colour value.
            view.setTextColor(ContextCompat.getColor(context, colorId));
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        // Passes the clicked view, so the listener can tell which registered child was clicked.
        listener.onItemChildClick(viewType, v, this);
    }
}
