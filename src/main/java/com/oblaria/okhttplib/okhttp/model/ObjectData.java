/*
 * Never instantiated; only its Class is passed as the marker.
 */
package com.oblaria.okhttplib.okhttp.model;

/**
 * Marks callbacks whose answer is {"result":"ok","data":{...}}: the object under the data key is
 * delivered.
 */
public final class ObjectData {

    private ObjectData() {
    }
}
