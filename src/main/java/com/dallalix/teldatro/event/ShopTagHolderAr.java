package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.UserShopTagModel;

public class ShopTagHolderAr {
    private UserShopTagModel tag;
    private boolean refresh;

    public ShopTagHolderAr(boolean refresh) {
        this.refresh = refresh;
    }

    public ShopTagHolderAr(UserShopTagModel tag) {
        this.tag = tag;
    }

    public ShopTagHolderAr(UserShopTagModel tag, boolean refresh) {
        this.tag = tag;
        this.refresh = refresh;
    }

    public UserShopTagModel getTag() {
        return tag;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
