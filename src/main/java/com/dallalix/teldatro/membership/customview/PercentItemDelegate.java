/*
 * Plugs PercentVo rows into the adapter's item-delegate contract, but reports layout id 0, matches
 * no item at any position, and leaves the holder untouched in convert.
 */
package com.dallalix.teldatro.membership.customview;

import com.dallalix.teldatro.membership.model.PercentVo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PercentItemDelegate implements ItemViewDelegate<PercentVo> {

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(PercentVo item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, PercentVo percentVo, int i) {

    }
}
