package com.dallalix.teldatro.storechoose.model;

import java.util.List;

public class StoreOrgResult {
    private List storeOrgList;
    private StoreOrg storeOrg;

    public List getStoreOrgList() {
        return storeOrgList;
    }

    public void setStoreOrgList(List storeOrgList) {
        this.storeOrgList = storeOrgList;
    }

    public StoreOrg getStoreOrg() {
        return storeOrg;
    }

    public void setStoreOrg(StoreOrg storeOrg) {
        this.storeOrg = storeOrg;
    }
}
