/*
 * Binds a home-page card whose content is a nested four-column grid of function entries taken from
 * the item's ComFunModel, with the card title set from the tag name. The parent HomeCommonDelegate
 * supplies the card frame, titleView and context; this class fills only the content area and
 * shares the caller's openedItems list of swiped-open rows.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ComFunModel;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

import java.util.List;

public class CommonFunctionDelegate extends HomeCommonDelegate {
    private Activity activity;

    public CommonFunctionDelegate(Activity activity, List<SwipeItemLayout> openedItems) {
        super(activity);
        this.openedItems = openedItems;
        this.activity = activity;
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel item, int pos) {
        // Swipe is offered only for items of tag type 11.
        return item.getTagType() == 11;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_common_function;
    }

    @Override
    protected void bindContent(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel item, int pos) {
        try {
            ComFunModel comFunModel = (ComFunModel) item.getHomeBaseModel();
            if (comFunModel != null) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.homev2_comfun_recyclerview);
                // Focus is turned off on the nested list so it cannot take focus inside the card.
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.setFocusable(false);
                // A new grid manager and adapter are built on every bind, so a recycled holder
                // never keeps the previous item's list.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                ComFunAdapter adapter = new ComFunAdapter(activity, R.layout.item_com_fun, comFunModel.getList(), item.getTagType());
                // A null or empty tag name leaves the title as it was; otherwise the name is shown
                // with surrounding whitespace trimmed.
                if (!TextUtils.isEmpty(item.getTagName())) {
                    titleView.setText(item.getTagName().trim());
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure, such as a model of another type, only prints the stack trace and leaves
            // the card partly bound.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldShowArrow(UserShopTagModel item) {
        return true;
    }
}
