/*
 * Generic RecyclerView adapter that keeps a list of items and hands layout choice and binding to
 * item view delegates held by a DelegateManager. Each row's view type comes from the manager.
 * Creating a holder inflates the matching delegate's layout into a RecyclerViewHolder that reports
 * clicks back to this adapter. Binding first records the row's position in a field, then the
 * manager converts the item. Child clicks arrive through onItemChildClick and reach subclasses as
 * onItemClick with the clicked item, and the list mutators replace or change the held list and
 * then refresh every row.
 */
package com.dallalix.teldatro.ui.adapter.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.ui.adapter.delegate.DelegateManager;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.listener.ItemConverter;
import com.dallalix.teldatro.ui.adapter.listener.OnItemChildClickListener;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DelegateRecyclerAdapter<T> extends RecyclerView.Adapter implements OnItemChildClickListener {

    private static final String logTag = "KingRecyclerViewAdapter";
    /**
     * The constructor and setData keep this non-null. A non-null list passed in is held by
     * reference, not copied, so later adds and clears also change the caller's list.
     */
    protected List<T> data = new ArrayList<>();
    protected Context context;
    protected DelegateManager delegateManager;
    protected LayoutInflater inflater;
    /**
     * Written by every bindItem and read by convertItem and createItemViewHolder, so both see the
     * position of the most recent bind rather than a value passed to them.
     */
    protected int position;
    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DelegateRecyclerAdapter(Context context, List<T> data, ItemViewDelegate<T>... delegate) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        // A null context only logs and returns before the inflater and delegateManager are
        // created, so both stay null; getItemViewType then falls back to the default type through
        // hasItemViewDelegates.
        if (context != null) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        } else {
            Log.e(logTag, "KingAdapter: mContext is null");
            return;
        }
        delegateManager = new DelegateManager<>();
        // Each delegate in the varargs array is registered in order; the array itself may be null,
        // but its elements are passed on without a null check.
        if (delegate != null) {
            for (ItemViewDelegate<T> itemViewDelegate : delegate) {
                addItemViewDelegate(itemViewDelegate);
            }
        }
    }

    public List<T> getData() {
        return data;
    }

    public DelegateRecyclerAdapter(Context context, final int layoutId, final ItemConverter<T> converter) {
        this(context, null, layoutId, converter);
    }

    protected DelegateRecyclerAdapter(Context context) {
        // Passes a one-element array holding null, so the main constructor hands a single null to
        // addItemViewDelegate.
        this(context, null, new ItemViewDelegate[]{null});
    }

    protected DelegateRecyclerAdapter(Context context, List<T> data) {
        this(context, data, new ItemViewDelegate[]{null});
    }

    public DelegateRecyclerAdapter(Context context, @Nullable ItemViewDelegate<T>... delegate) {
        this(context, null, delegate);
    }

    public DelegateRecyclerAdapter(Context context, List<T> data, final int layoutId, final ItemConverter<T> converter) {
        // Wraps the layout id and converter in one delegate whose isForViewType is true for every
        // item, so all rows share that layout and converter.
        this(context, data, new ItemViewDelegate<T>() {
            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(RecyclerViewHolder holder, T item, int position) {
                converter.convert(holder, item, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the delegate the manager picks for the item at the stored position
        // field and the given view type; onItemViewCreated then lets subclasses adjust the
        // inflated view before it is wrapped.
        int layoutId = delegateManager.getItemViewDelegate(data.get(position), viewType).getItemLayoutId();
        View view = inflater.inflate(layoutId, parent, false);
        onItemViewCreated(view);
        return new RecyclerViewHolder(view, position, layoutId, context, this);
    }


    public void bindItem(RecyclerViewHolder viewHolder, int position) {
        // Recorded before converting because convertItem reads the position from the field rather
        // than taking it as an argument.
        this.position = position;
        convertItem(viewHolder, data.get(position));
    }


    public void convertItem(RecyclerViewHolder holder, T item) {
        // The delegate receives the position recorded by the latest bind.
        delegateManager.convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        Log.e(logTag, "getItemCount: data  size  is zero");
        return 0;
    }


    /**
     * Returns the adapter so registrations can be chained.
     */
    public DelegateRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    /**
     * Empty hook, called for each created view holder right after inflation.
     */
    public void onItemViewCreated(View itemView) {
    }

    /**
     * Empty hook that subclasses override to react to clicks on a row or a registered child; t is
     * the item at the holder's current adapter position.
     */
    protected void onItemClick(T t, View view, RecyclerViewHolder holder) {

    }

    @Override
    public void onItemChildClick(int viewType, View v, RecyclerViewHolder holder) {
        // The clicked row is looked up by adapter position; it is NO_POSITION (-1) once the row is
        // removed, and the click is ignored then.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        onItemClick(data.get(adapterPosition), v, holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a manager, or with no delegates registered, every row gets the default type 0
        // from RecyclerView.Adapter.
        if (!hasItemViewDelegates()) {
            return super.getItemViewType(position);
        }
        return delegateManager.getItemViewType(data.get(position), position);
    }

    private boolean hasItemViewDelegates() {
        return delegateManager != null && delegateManager.getItemViewDelegateCount() > 0;
    }

    public void setData(List<T> data) {
        // A non-null list replaces the held one by reference. Null instead empties the current
        // list in place, which also empties the list last handed in. Both paths redraw every row.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        } else {
           this.data.clear();
           notifyDataSetChanged();
        }
    }

    public void addItemFirst(T t) {
        // Null items are ignored; otherwise the item goes to index 0 and every row is redrawn, not
        // just the inserted one.
        if (t != null) {
            this.data.add(0, t);
            notifyDataSetChanged();
        }
    }

    public void addItem(T t) {
        if (t != null) {
            this.data.add(t);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> listData) {
        // A null list is ignored; an empty one still triggers a full refresh.
        if (listData != null) {
            this.data.addAll(listData);
            notifyDataSetChanged();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Only stored for getRecyclerView; the adapter itself does not read it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
