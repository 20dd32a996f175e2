/*
 * Holds the outcome of a committed cruise evaluation as parsed by fastjson. Each @JSONField name
 * matches the field it sits on exactly, so a JSON key and its Java field must be renamed together.
 * Apart from score, which is a double, every scalar is a String, including the counts, seconds and
 * money, so any numeric use needs parsing first. The nested ParentDbViewShopListBean list carries
 * viewshopId and parentId pairs alongside the flat totals. The class only stores values, and its
 * getters and setters do no conversion or checking.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CruiseCommitResult implements Serializable
{
    
    @JSONField(name = "createTime")
    private String createTime;
    /**
     * The evaluation, pass, not-pass and not-work counts are strings, so a missing key leaves null
     * rather than 0, and callers must parse them before doing any arithmetic.
     */
    @JSONField(name = "evaluationCount")
    private String evaluationCount;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "liveSeconds")
    private String liveSeconds;
    @JSONField(name = "notPassCount")
    private String notPassCount;
    @JSONField(name = "passCount")
    private String passCount;
    /**
     * This is the only primitive field, so a missing score key leaves it at 0.0, which cannot be
     * told apart from a real zero; nothing in this class derives scoreStr from it or keeps the two
     * in step.
     */
    @JSONField(name = "score")
    private double score;
    @JSONField(name = "taskId")
    private String taskId;
    @JSONField(name = "notWorkCount")
    private String notWorkCount;
    @JSONField(name = "scoreStr")
    private String scoreStr;
    @JSONField(name = "deptName")
    private String deptName;
    @JSONField(name = "deptId")
    private String deptId;
    /**
     * money and moneyStr are independent strings, and setting one never updates the other.
     */
    @JSONField(name = "money")
    private String money;
    @JSONField(name = "moneyStr")
    private String moneyStr;
    /**
     * The approval flag is kept as a String rather than a boolean, so checks on it compare text.
     */
    @JSONField(name = "isApproval")
    private String isApproval;
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getEvaluationCount()
    {
        return evaluationCount;
    }
    
    public void setEvaluationCount(String evaluationCount)
    {
        this.evaluationCount = evaluationCount;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getLiveSeconds()
    {
        return liveSeconds;
    }
    
    public void setLiveSeconds(String liveSeconds)
    {
        this.liveSeconds = liveSeconds;
    }
    
    public String getNotPassCount()
    {
        return notPassCount;
    }
    
    public void setNotPassCount(String notPassCount)
    {
        this.notPassCount = notPassCount;
    }
    
    public String getPassCount()
    {
        return passCount;
    }
    
    public void setPassCount(String passCount)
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
    
    public String getTaskId()
    {
        return taskId;
    }
    
    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
    
    public String getNotWorkCount()
    {
        return notWorkCount;
    }
    
    public void setNotWorkCount(String notWorkCount)
    {
        this.notWorkCount = notWorkCount;
    }
    
    public String getScoreStr()
    {
        return scoreStr;
    }
    
    public void setScoreStr(String scoreStr)
    {
        this.scoreStr = scoreStr;
    }
    
    public String getDeptName()
    {
        return deptName;
    }
    
    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }
    
    public String getDeptId()
    {
        return deptId;
    }
    
    public void setDeptId(String deptId)
    {
        this.deptId = deptId;
    }
    
    public String getMoney()
    {
        return money;
    }
    
    public void setMoney(String money)
    {
        this.money = money;
    }
    
    public String getMoneyStr()
    {
        return moneyStr;
    }
    
    public void setMoneyStr(String moneyStr)
    {
        this.moneyStr = moneyStr;
    }
    
    public String getIsApproval()
    {
        return isApproval;
    }
    
    public void setIsApproval(String isApproval)
    {
        this.isApproval = isApproval;
    }
    
    /**
     * This field is declared after the accessors but is parsed the same way; a missing key leaves
     * the list null, not empty.
     */
    @JSONField(name = "parentDbViewShopList")
    private List<ParentDbViewShopListBean> parentDbViewShopList;
    
    public List<ParentDbViewShopListBean> getParentDbViewShopList()
    {
        return parentDbViewShopList;
    }
    
    public void setParentDbViewShopList(List<ParentDbViewShopListBean> parentDbViewShopList)
    {
        this.parentDbViewShopList = parentDbViewShopList;
    }
    
    /**
     * Declared static, so an entry can be created without an enclosing CruiseCommitResult
     * instance; each entry links one viewshopId to its parentId.
     */
    public static class ParentDbViewShopListBean
    {
        @JSONField(name = "viewshopId")
        private String viewshopId;
        @JSONField(name = "parentId")
        private String parentId;
        
        public String getViewshopId()
        {
            return viewshopId;
        }
        
        public void setViewshopId(String viewshopId)
        {
            this.viewshopId = viewshopId;
        }
        
        public String getParentId()
        {
            return parentId;
        }
        
        public void setParentId(String parentId)
        {
            this.parentId = parentId;
        }
        
    }
}
