/*
 * Never instantiated; only its Class serves as the page marker for callbacks.
 */
package com.oblaria.okhttplib.okhttp.model;

/**
 * Marks callbacks whose answer is a page {"result":"ok","data":{"total":n,"data":[...]}}: the
 * nested data and the total are delivered.
 */
public final class PageData {

    private PageData() {
    }
}
