/*
 * Wraps a response carrying a ProblemCategoryDetailRulesObj payload and a result string. isSucceed
 * passes that string to the base Result check, so callers should test success before reading data,
 * which stays null until set.
 */
package com.dallalix.teldatro.module.problem.model;

import android.content.Context;

import com.dallalix.teldatro.result.Result;

public class ProblemCategoryDetailRulesResult extends Result {
    
    private ProblemCategoryDetailRulesObj data;
    
    private String result;
    
    public String getResult() {
        return result;
    }
    
    public void setResult(String result) {
        this.result = result;
    }
    
    public ProblemCategoryDetailRulesObj getData() {
        return data;
    }
    
    public void setData(ProblemCategoryDetailRulesObj data) {
        this.data = data;
    }
    
    @Override
    public String toString() {
        return "ProblemCategoryDetailRulesResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }
    
    @Override
    public boolean isSucceed(Context context) {
        return isSucceed(context, this.result);
    }
}
