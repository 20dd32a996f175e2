/*
 * Generic RecyclerView adapter that puts an optional header view before and an optional footer
 * view after a list of data items. Subclasses supply the per-item type, holder creation and
 * binding, and always receive data indexes. getItemCount, getItemViewType and onBindViewHolder
 * share the same offset rule: one row for the header and one for the footer when those views are
 * set. The adapter also acts as the click and long-click listener for item views. It reports the
 * position it stored in each root view's tag to the registered listener.
 */
package com.dallalix.teldatro.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSectionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    public Activity activity;
    /**
     * Never null as initialised and only cleared or refilled, although getDataCount still guards
     * against null.
     */
    public List<T> dataList = new ArrayList<>();
    public RecyclerView recyclerView;
    private View headerView;
    private View footerView;
    private OnItemClickListener itemClickListener = null;
    private OnItemLongClickListener itemLongClickListener = null;
    /**
     * The section types are negative so they stay apart from the positive view types that
     * subclasses define.
     */
    public final int TYPE_HEADER = -100;//区分头部类型
    public final int TYPE_FOOTER = -101;//区分尾部
    public final int TYPE_UNSUPPORTED = -99;


    public BaseSectionAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            // The header and footer are single View instances, so each becomes the item view of at
            // most one holder at a time.
            return new SectionViewHolder(headerView);
        } else if(viewType == TYPE_FOOTER)
            return new SectionViewHolder(footerView);

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //保留着该位置的锚点
        holder.itemView.setTag(position);
        //进行头部或者尾部控件数据绑定剔除头部尾部位置
        if(headerView != null && footerView == null){
            if(position == 0) bindHeaderView(headerView);
            else bindItemViewHolder(holder, position - 1);
        }else if(headerView == null && footerView != null){
            if(position == getItemCount()-1) bindFooterView(footerView);
            else bindItemViewHolder(holder, position);
        }else if(headerView != null && footerView != null){
            if(position == 0){
                bindHeaderView(headerView);
            }else if(position == getItemCount()-1){
                bindFooterView(footerView);
            }else {
                bindItemViewHolder(holder, position - 1);
            }
        }else{
            bindItemViewHolder(holder, position);
        }

    }

    /**
     * Clears in place, so any outside reference to the list from getData sees the change.
     */
    public void clearData() {
        if (!CollectionUtils.isEmpty(dataList)) {
            dataList.clear();
        }
    }

    protected abstract void bindHeaderView(View view);

    protected abstract int getItemType(int position);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindFooterView(View view);


    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever rows are inserted or removed before a row.
        return position;
    }

    @Override
    public int getItemCount() {
        //进行头部或尾部数据的添加
        final int count = getDataCount();
        final int headCount = headerView == null ? 0 : 1;
        final int footCount = footerView == null ? 0 : 1;
        // For example, 3 items with only a header give 4 rows.
        return headCount + count + footCount;
    }

    /**
     * An empty or null list is ignored, so this method cannot clear existing data. The rebind
     * happens through setAdapter once setRecyclerView has been called; otherwise the adapter
     * notifies directly.
     */
    public void setData(List<T> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        clearData();
        dataList.addAll(list);

        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Setting the adapter again makes the RecyclerView drop its views and rebind from
            // scratch.
            recyclerView.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Unlike setData, an empty list is accepted here, so this is the way to empty the adapter with
     * a notification.
     */
    public void replaceData(List<T> list) {
        if (list == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Same effect as replaceData: clears, copies the list and notifies.
     */
    public void setDataWithKey(List<T> list, String title) {
        if (list == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * An empty array leaves the current data unchanged because setData ignores empty lists.
     */
    public void setDataArray(T[] arrays) {
        List<T> list = new ArrayList<>(arrays.length);
        for (T t : arrays) {
            list.add(t);
        }
        setData(list);
    }

    public List<T> getData() {
        return dataList;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // A null argument is ignored, so once a RecyclerView is set it cannot be cleared through
        // this method.
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public View inflateView(int layoutId) {
        @SuppressLint("InflateParams")
        View view = getInflater().inflate(layoutId, null);
        return view;
    }


    public LayoutInflater getInflater() {
        return activity.getLayoutInflater();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            Object pos = view.getTag();
            if (pos == null) {
                Logger.e("tag 为 null");
                return;
            }
            // The tag must be an Integer; onBindViewHolder always stores one on holder root views.
            itemClickListener.onItemClick(view, (Integer) pos);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 设置控件绑定关系
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {// 头部尾部布局管理器
        SectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            Object pos = view.getTag();
            if (pos == null) {
                Logger.e("tag 为 null");
                return false;
            }
            itemLongClickListener.onItemLongClick(view, (Integer) pos);
        }
        // Always returns false, so the long press is reported back to the view as not handled.
        return false;
    }

    public int getDataCount() {// 数据源的长度
        return this.dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {// 通过 position 来设置不同布局
        if (headerView != null && footerView == null) {// 当有头部没有尾部时
            if (position == 0) return TYPE_HEADER;
            else return getItemType(position - 1);
        } else if (footerView != null && headerView == null) { // 当有尾部没有头部时
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            else return getItemType(position);
        } else if ((footerView != null && headerView != null)) {// 当有尾部有头部时
            if (position == 0) return TYPE_HEADER;
            else if (position == getItemCount() - 1)
                return TYPE_FOOTER;
            else return getItemType(position - 1);// 注意进行省略 position-1
        } else return getItemType(position);
    }
}
