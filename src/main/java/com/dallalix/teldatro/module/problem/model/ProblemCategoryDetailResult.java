/*
 * Wraps a problem-category detail response: a ProblemCategoryDetailObj payload and a result
 * string. Success is judged by the base Result's isSucceed(context, result) check on that string,
 * not by the payload.
 */
package com.dallalix.teldatro.module.problem.model;

import android.content.Context;

import com.dallalix.teldatro.result.Result;

public class ProblemCategoryDetailResult extends Result {
    
    private ProblemCategoryDetailObj data;
    
    private String result;
    
    public String getResult() {
        return result;
    }
    
    public void setResult(String result) {
        this.result = result;
    }
    
    public ProblemCategoryDetailObj getData() {
        return data;
    }
    
    public void setData(ProblemCategoryDetailObj data) {
        this.data = data;
    }
    
    @Override
    public String toString() {
        return "ProblemCategoryDetailResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }
    
    /**
     * Delegates to the base check, so a null result string is handled however the base check
     * handles it.
     */
    @Override
    public boolean isSucceed(Context context) {
        return isSucceed(context, this.result);
    }
}
