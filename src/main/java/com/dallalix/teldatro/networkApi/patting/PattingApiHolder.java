/*
 * Enum singleton holding a PattingApi built once when INSTANCE is initialised, separate from the
 * one PattingApi.getInstance caches.
 */
package com.dallalix.teldatro.networkApi.patting;

public enum  PattingApiHolder {
    
    INSTANCE;
    
    private PattingApi api;
    
    private PattingApiHolder(){
        api = new PattingApi();
    }

    public PattingApi getApi() {
        return api;
    }
}
