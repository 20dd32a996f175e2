/*
 * Pairs a GetMessageObj payload with a status string. isSucceed passes that string to the shared
 * Result check, so success depends only on result, never on data.
 */
package com.dallalix.teldatro.result;

import android.content.Context;

import com.dallalix.teldatro.result.obj.GetMessageObj;

public class GetMessageResult extends Result {
    private GetMessageObj data;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public GetMessageObj getData() {
        return data;
    }

    public void setData(GetMessageObj data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GetMessageResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * Returns true for "ok" in any case; null or any other text gives false without a toast.
     */
    @Override
    public boolean isSucceed(Context context) {
        return isSucceed(context, result);
    }
}
