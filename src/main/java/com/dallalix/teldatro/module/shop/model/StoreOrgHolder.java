/*
 * Mutable holder for one StoreOrg: the constructor sets the first value, setStoreOrg replaces it,
 * and getCurrentStoreOrg returns whatever was set last, null included.
 */
package com.dallalix.teldatro.module.shop.model;

import com.dallalix.teldatro.storechoose.model.StoreOrg;

public class StoreOrgHolder {
    private StoreOrg storeOrg;
    public StoreOrgHolder(StoreOrg storeOrg) {
        this.storeOrg = storeOrg;
    }

    public StoreOrg getCurrentStoreOrg() {
        return storeOrg;
    }

    public void setStoreOrg(StoreOrg storeOrg) {
        this.storeOrg = storeOrg;
    }
}
