/*
 * Home-list delegate that fills the content area of the shared card layout with account counts. It
 * handles only rows whose tag type is 6. It tracks opened swipe rows in the list passed in, so
 * several delegates given the same list can close each other's open rows.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

import java.util.List;

public class AccountInfoDelegate extends HomeCommonDelegate {

    private AccountInfo accountInfo;

    public AccountInfoDelegate(Context context, List<SwipeItemLayout> swipeItems) {
        super(context);
        // Replaces the base class's own list, so opened rows are shared with every other holder of
        // this list.
        openedItems = swipeItems;
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel model, int position) {
        return model.getTagType() == 6;
    }

    @Override
    protected void bindContent(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserShopTagModel model, int position) {
        try {
            LinearLayout rootView = (LinearLayout) holder.getView(R.id.llaccountroot);
            // The row's model is cast to AccountInfo; a null model hides the account block.
            accountInfo = (AccountInfo) model.getHomeBaseModel();

            if (accountInfo != null) {
                rootView.setVisibility(View.VISIBLE);
                bindAccountInfo(accountInfo, holder);
            } else {
                rootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    private void bindAccountInfo(AccountInfo accountInfo, com.zhy.adapter.recyclerview.base.ViewHolder holder) {
        // Each value is turned into text by string concatenation, so a count of 12 shows as "12".
        holder.setText(R.id.tv_account_all, accountInfo.getTotal() + "");
        holder.setText(R.id.tv_account_yes_login, accountInfo.getYesterdayCount() + "");
        holder.setText(R.id.tv_account_yes_unlogin, accountInfo.getYesterdayNoCount() + "");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.item_accountinfo_new;
    }

}
