/*
 * Wraps a problem-category response: a ProblemCategoryObj payload plus a result string. Success
 * comes from handing that result string to the base Result's isSucceed(context, result), while
 * toString prints both fields.
 */
package com.dallalix.teldatro.module.problem.model;

import android.content.Context;

import com.dallalix.teldatro.result.Result;

public class ProblemCategoryResult extends Result{
    private ProblemCategoryObj data;

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ProblemCategoryObj getData() {
        return data;
    }

    public void setData(ProblemCategoryObj data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProblemCategoryResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    @Override
    public boolean isSucceed(Context context) {
        return isSucceed(context, this.result);
    }
}
