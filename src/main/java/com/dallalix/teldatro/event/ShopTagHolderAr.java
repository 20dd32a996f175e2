/*
 * Convenience subtype whose constructors fill the inherited tag and flag through the setters.
 */
package com.dallalix.teldatro.event;

import com.dallalix.teldatro.model.UserShopTagModel;

/**
 * Posted by the home page's interest card; the home page reads it as ShopTagChangeEvent (the tag
 * picked, and the flag set when the card has no tag left).
 */
public class ShopTagHolderAr extends ShopTagChangeEvent {
    /**
     * Leaves the tag null, so receivers get only the flag.
     */
    public ShopTagHolderAr(boolean refresh) {
        setFlag(refresh);
    }

    /**
     * Leaves the flag false, e.g. a tag was picked and cards remain.
     */
    public ShopTagHolderAr(UserShopTagModel tag) {
        setTag(tag);
    }

    /**
     * Sets both values, in the order tag first, then flag.
     */
    public ShopTagHolderAr(UserShopTagModel tag, boolean refresh) {
        setTag(tag);
        setFlag(refresh);
    }
}
