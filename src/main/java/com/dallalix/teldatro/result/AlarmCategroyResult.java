/*
 * Wraps a reply whose body holds a list of AlarmInfor records plus a status string. isSucceed
 * passes that string to the shared Result check, so callers check it before reading
 * getData().getData().
 */
package com.dallalix.teldatro.result;

import android.content.Context;

import com.dallalix.teldatro.model.AlarmInfor;

import java.io.Serializable;
import java.util.List;

public class AlarmCategroyResult extends Result {
    private AlarmCategroyObj data;
    private String result;

    public AlarmCategroyObj getData() {
        return data;
    }

    public void setData(AlarmCategroyObj data) {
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
     * Non-static inner class, so each instance is bound to an enclosing AlarmCategroyResult. It
     * stores the list reference it is given without copying it.
     */
    public class AlarmCategroyObj implements Serializable {
        private List<AlarmInfor> data;

        public List<AlarmInfor> getData() {
            return data;
        }

        public void setData(List<AlarmInfor> data) {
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
     * Returns true only when result equals "ok" in any case, such as "OK"; null or any other text
     * gives false and shows no message.
     */
    @Override
    public boolean isSucceed(Context context) {
        return isSucceed(context, result);
    }
}
