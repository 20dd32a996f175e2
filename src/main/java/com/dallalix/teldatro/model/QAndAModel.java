/*
 * Wraps one of three models under a key equal to its type: BrandModel as 0, ProblemModel as 1 and
 * ProblemImageModel as 2.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;
import java.util.HashMap;

public class QAndAModel implements Serializable {
    private int type;
    private HashMap<Integer, Object> data = new HashMap<>();

    public QAndAModel(BrandModel problemAndAnswerModel) {
        data.put(0, problemAndAnswerModel);
        this.type = 0;
    }

    public QAndAModel(ProblemModel problemAndAnswerModel) {
        data.put(1, problemAndAnswerModel);
        this.type = 1;
    }

    public QAndAModel(ProblemImageModel problemImageModel) {
        data.put(2, problemImageModel);
        this.type = 2;
    }

    public HashMap<Integer, Object> getData() {
        return data;
    }

    /**
     * setData and setType change the map and the type independently, so after either call the key
     * may no longer match type.
     */
    public void setData(HashMap<Integer, Object> data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
