/*
 * Plain holder for a problem classification's numeric id and name; the id is 0 and the name null
 * until the setters run.
 */
package com.dallalix.teldatro.module.problem.model;

public class ProblemClassify {
    
    private int problemClassifyId;
    
    private String problemClassifyName;
    
    public int getProblemClassifyId() {
        return problemClassifyId;
    }
    
    public void setProblemClassifyId(int problemClassifyId) {
        this.problemClassifyId = problemClassifyId;
    }
    
    public String getProblemClassifyName() {
        return problemClassifyName;
    }
    
    public void setProblemClassifyName(String problemClassifyName) {
        this.problemClassifyName = problemClassifyName;
    }
}
