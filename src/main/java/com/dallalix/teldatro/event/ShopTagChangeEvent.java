/*
 * Mutable event holding a UserShopTagModel and a boolean flag; the tag starts null and the flag
 * false.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.UserShopTagModel;

public class ShopTagChangeEvent {
    private UserShopTagModel tag;
    private boolean flag;

    public UserShopTagModel getTag() {
        return tag;
    }

    public void setTag(UserShopTagModel tag) {
        this.tag = tag;
    }

    /**
     * Named getFlag rather than isFlag; the subclass ShopTagHolderAr sets it only through setFlag.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
