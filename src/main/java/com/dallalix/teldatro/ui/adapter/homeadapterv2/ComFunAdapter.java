/*
 * Grid-style adapter for common function entries. Each item's id selects its icon and title
 * through ManagerItem2, and a tap on the row navigates to that function through FunctionNavigator
 * using the activity given at construction.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.ManagerItem2;
import com.dallalix.teldatro.model.ItemComFunModel;
import com.dallalix.teldatro.util.FunctionNavigator;

import java.util.List;

public class ComFunAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<ItemComFunModel> {
    private int spanCount;
    private Activity activity;
    public ComFunAdapter(Activity activity, int layoutId, List<ItemComFunModel> datas, int spanCount) {
        super(activity, layoutId, datas);
        this.spanCount = spanCount;
        this.activity = activity;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ItemComFunModel item, int position) {

        ImageView iconView = holder.getView(R.id.homev2_comfun_item_iv_icon);
        final LinearLayout root = holder.getView(R.id.item_com_func_root);
        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // navigates by the item it currently shows.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionNavigator.navigateByFunction(item.getId(), activity);
            }
        });

        iconView.setImageResource(ManagerItem2.getIconResById(item.getId()));
        // The title lookup returns a string resource id, resolved here against the adapter's
        // context.
        holder.setText(R.id.homev2_comfun_item_tv_name, mContext.getString(ManagerItem2.getTitleResById(item.getId())));
    }

}
