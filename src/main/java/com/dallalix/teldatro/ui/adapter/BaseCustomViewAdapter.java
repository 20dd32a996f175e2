/*
 * Base for RecyclerView adapters whose rows are custom views: a subclass builds each row view in
 * createCustomView, the adapter wraps it in a holder and sets itself as the click listener on the
 * view's root, and binding hands that row's entry from dataList to the view's setData. getItemType
 * reports the content type for every position, so the blank-row branch runs only if a subclass
 * overrides getItemType. Header and footer binding do nothing.
 */
package com.dallalix.teldatro.ui.adapter;

import com.dallalix.teldatro.ui.adapter.ContactAdapter.BlankViewHolder;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomViewWithSetData;

/**
 * 抽取 自定义布局 adapter
 */
public abstract class BaseCustomViewAdapter extends BaseSectionAdapter<Object> {

    //内容类型
    public final int typeContent = 1;

    /**
     * The row view created most recently, reassigned each time a content holder is made;
     * ContentViewHolder takes its item view from this field's root.
     */
    private BaseCustomViewWithSetData contentView;

    public BaseCustomViewAdapter(Activity activity) {
        super(activity);
    }


    //根据数据列表中的类型 返回相应的 View Holder
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType != typeContent) {//简单的 返回个 blank
            View typeWeatherView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent,
                    false);
            return new BlankViewHolder(typeWeatherView);
        }

        contentView = createCustomView(activity, parent);
        RecyclerView.ViewHolder holder = new ContentViewHolder(contentView);
        View root = contentView.getRoot();
        // A custom view may have no root, and then no click listener is attached.
        if (null != root) {
            root.setOnClickListener(this);
        }
        return holder;
    }

    //将实体类的 数据绑定到 View Holder 上
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemType(position);
        if (type == typeContent) {
            ((ContentViewHolder) holder).bindData(dataList.get(position));
        }
    }

    //获取类型对应的项
    @Override
    protected int getItemType(int position) {
        return typeContent;
    }

    // 创建新布局
    public abstract BaseCustomViewWithSetData createCustomView(Activity activity, ViewGroup parent);

    //不需要头部布局
    @Override
    protected void bindHeaderView(View header) {

    }

    //不需要底部布局
    @Override
    protected void bindFooterView(View footer) {

    }

    /**
     * ContentViewHolder
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        private BaseCustomViewWithSetData contentView;

        public ContentViewHolder(BaseCustomViewWithSetData baseCustomView) {
            // The item view comes from the adapter's contentView field, not from the parameter;
            // createItemViewHolder assigns that field to the same object just before building the
            // holder, so the field must be set first.
            super(BaseCustomViewAdapter.this.contentView.getRoot());
            contentView = baseCustomView;
        }

        public void bindData(Object data) {
            contentView.setData(data);

        }
    }
}
