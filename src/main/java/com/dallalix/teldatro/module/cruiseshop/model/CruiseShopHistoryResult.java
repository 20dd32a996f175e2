/*
 * Holds one past cruise-shop record as parsed by fastjson, with each @JSONField name matching its
 * field exactly. It records who made the record, for which department and task, when, how long it
 * lasted, and the count and score totals. Unlike CruiseCommitResult, the counts, taskId and deptId
 * are Integer here and liveSeconds is an int. The same JSON key therefore maps to different Java
 * types in the two classes.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CruiseShopHistoryResult implements Serializable
{
    
    @JSONField(name = "createTime")
    private String createTime;
    @JSONField(name = "deptName")
    private String deptName;
    /**
     * Boxed counts and ids stay null when their key is absent, and auto-unboxing such a value into
     * an int throws NullPointerException.
     */
    @JSONField(name = "evaluationCount")
    private Integer evaluationCount;
    @JSONField(name = "deptId")
    private Integer deptId;
    @JSONField(name = "id")
    private String id;
    /**
     * Completion is stored as an Integer, not a boolean, so checks on it compare against a number.
     */
    @JSONField(name = "isComplete")
    private Integer isComplete;
    /**
     * isInRange is kept as a raw String, and this class does not interpret it.
     */
    @JSONField(name = "isInRange")
    private String isInRange;
    /**
     * This field is primitive, so an absent liveSeconds key reads as 0, the same as a real zero.
     */
    @JSONField(name = "liveSeconds")
    private int liveSeconds;
    @JSONField(name = "notPassCount")
    private Integer notPassCount;
    @JSONField(name = "passCount")
    private Integer passCount;
    /**
     * An absent score leaves 0.0, and nothing here keeps scoreStr or moneyStr in step with score.
     */
    @JSONField(name = "score")
    private double score;
    /**
     * taskId is an Integer here but a String in CruiseCommitResult, so comparing ids across the
     * two classes needs a conversion.
     */
    @JSONField(name = "taskId")
    private Integer taskId;
    @JSONField(name = "userId")
    private String userId;
    @JSONField(name = "userName")
    private String userName;
    @JSONField(name = "scoreStr")
    private String scoreStr;
    @JSONField(name = "moneyStr")
    private String moneyStr;
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getDeptName()
    {
        return deptName;
    }
    
    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }
    
    public Integer getEvaluationCount()
    {
        return evaluationCount;
    }
    
    public void setEvaluationCount(Integer evaluationCount)
    {
        this.evaluationCount = evaluationCount;
    }
    
    public Integer getDeptId()
    {
        return deptId;
    }
    
    public void setDeptId(Integer deptId)
    {
        this.deptId = deptId;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public Integer getIsComplete()
    {
        return isComplete;
    }
    
    public void setIsComplete(Integer isComplete)
    {
        this.isComplete = isComplete;
    }
    
    public String getIsInRange()
    {
        return isInRange;
    }
    
    public void setIsInRange(String isInRange)
    {
        this.isInRange = isInRange;
    }
    
    public int getLiveSeconds()
    {
        return liveSeconds;
    }
    
    public void setLiveSeconds(int liveSeconds)
    {
        this.liveSeconds = liveSeconds;
    }
    
    public Integer getNotPassCount()
    {
        return notPassCount;
    }
    
    public void setNotPassCount(Integer notPassCount)
    {
        this.notPassCount = notPassCount;
    }
    
    public Integer getPassCount()
    {
        return passCount;
    }
    
    public void setPassCount(Integer passCount)
    {
        this.passCount = passCount;
    }
    
    public double getScore()
    {
        return score;
    }
    
    public void setScore(double score)
    {
        this.score = score;
    }
    
    public Integer getTaskId()
    {
        return taskId;
    }
    
    public void setTaskId(Integer taskId)
    {
        this.taskId = taskId;
    }
    
    public String getUserId()
    {
        return userId;
    }
    
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    public String getUserName()
    {
        return userName;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    public String getScoreStr()
    {
        return scoreStr;
    }
    
    public void setScoreStr(String scoreStr)
    {
        this.scoreStr = scoreStr;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }
}
