/*
 * Holds the StoreOrg list it was built with and returns that same reference from getStores.
 */
package com.dallalix.teldatro.storechoose.state;

import com.dallalix.teldatro.storechoose.model.StoreOrg;

import java.util.List;

public class StoreListHolder {
    List<StoreOrg> stores;

    public StoreListHolder(List<StoreOrg> storeOrgs) {
        stores = storeOrgs;
    }

    public List<StoreOrg> getStores() {
        return stores;
    }
}
