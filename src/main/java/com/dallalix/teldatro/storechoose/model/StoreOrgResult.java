/*
 * Pairs one StoreOrg with a list of StoreOrg entries. Both can be given through the constructor or
 * set later, and the list is stored and returned by reference.
 */
package com.dallalix.teldatro.storechoose.model;

import java.util.List;

public class StoreOrgResult {
    private List<StoreOrg> storeOrgList;
    private StoreOrg storeOrg;

    public StoreOrgResult() {
    }

    public StoreOrgResult(StoreOrg storeOrg, List<StoreOrg> storeOrgList) {
        this.storeOrg = storeOrg;
        this.storeOrgList = storeOrgList;
    }

    public List<StoreOrg> getStoreOrgList() {
        return storeOrgList;
    }

    public void setStoreOrgList(List<StoreOrg> storeOrgList) {
        this.storeOrgList = storeOrgList;
    }

    public StoreOrg getStoreOrg() {
        return storeOrg;
    }

    public void setStoreOrg(StoreOrg storeOrg) {
        this.storeOrg = storeOrg;
    }
}
