/*
 * Same reply shape as the alarm list result, but the body carries a single AlarmInfor rather than
 * a list. Success is read only from the result string, through the shared Result check.
 */
package com.dallalix.teldatro.result;

import android.content.Context;

import com.dallalix.teldatro.model.AlarmInfor;

import java.io.Serializable;

public class AlarmInforResult extends Result {
    private AlarmInforObj data;
    private String result;

    public AlarmInforObj getData() {
        return data;
    }

    public void setData(AlarmInforObj data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AlarmCategroyResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * Non-static inner holder for one AlarmInfor, so creating one needs an enclosing
     * AlarmInforResult instance.
     */
    public class AlarmInforObj implements Serializable {
        private AlarmInfor data;

        public AlarmInfor getData() {
            return data;
        }

        public void setData(AlarmInfor data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "AlarmCategroyObj{" +
                    "data=" + data +
                    '}';
        }
    }

    /**
     * Delegates to the two-argument check: "ok" or "Ok" passes, while null or an error text fails,
     * and no toast is shown.
     */
    @Override
    public boolean isSucceed(Context context) {
        return isSucceed(context, result);
    }
}
