/*
 * Bean holding a single result string, which is null until set.
 */
package com.dallalix.teldatro.result;

public class CruiseSubscribeChangeBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
