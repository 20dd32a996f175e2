/*
 * Describes one shop row with its pictures, rules, status, scores and completion flag. Both lists
 * start empty and the status starts at 2, and two rows count as equal when they share a
 * viewShopId.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import com.dallalix.teldatro.result.listobj.CruiseShopParentListPic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CruiseShopDBviewListObj implements Serializable
{
    
    private String viewShopId;
    private String viewShopName;
    /**
     * The lists start empty so callers can add to them without a null check, but the setters
     * accept null and replace them.
     */
    private List<CruiseShopParentListPic> pictureList = new ArrayList<CruiseShopParentListPic>();
    /**
     * Every new row starts with status 2 until setViewShopStatus replaces it.
     */
    private int viewShopStatus = 2;
    private String description;
    private boolean isComplete = false;
    private String recordCreateTime;
    /**
     * The score is kept as text, and nothing here converts it or relates it to evaluationScore.
     */
    private String score;
    private String evaluationScore;// 获得的实际分数
    private List<CruiseRulesBo> rulesBoList = new ArrayList<CruiseRulesBo>();
    
    public List<CruiseRulesBo> getRulesBoList()
    {
        return rulesBoList;
    }
    
    public void setRulesBoList(List<CruiseRulesBo> rulesBoList)
    {
        this.rulesBoList = rulesBoList;
    }
    
    public String getViewShopId()
    {
        return viewShopId;
    }
    
    public void setViewShopId(String viewShopId)
    {
        this.viewShopId = viewShopId;
    }
    
    public String getViewShopName()
    {
        return viewShopName;
    }
    
    public void setViewShopName(String viewShopName)
    {
        this.viewShopName = viewShopName;
    }
    
    public List<CruiseShopParentListPic> getPictureList()
    {
        return pictureList;
    }
    
    public void setPictureList(List<CruiseShopParentListPic> pictureList)
    {
        this.pictureList = pictureList;
    }
    
    public int getViewShopStatus()
    {
        return viewShopStatus;
    }
    
    public void setViewShopStatus(int viewShopStatus)
    {
        this.viewShopStatus = viewShopStatus;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public boolean isComplete()
    {
        return isComplete;
    }
    
    public void setComplete(boolean isComplete)
    {
        this.isComplete = isComplete;
    }
    
    public String getRecordCreateTime()
    {
        return recordCreateTime;
    }
    
    public void setRecordCreateTime(String recordCreateTime)
    {
        this.recordCreateTime = recordCreateTime;
    }
    
    public String getScore()
    {
        return score;
    }
    
    public void setScore(String score)
    {
        this.score = score;
    }
    
    public String getEvaluationScore()
    {
        return evaluationScore;
    }
    
    public void setEvaluationScore(String evaluationScore)
    {
        this.evaluationScore = evaluationScore;
    }
    
    /**
     * Two rows are equal when this row has a non-null viewShopId equal to the other row's;
     * otherwise the result falls back to identity through super.equals. When viewShopId is set, a
     * null argument passes the cast and then throws NullPointerException on getViewShopId. An
     * argument of another type throws ClassCastException instead. Either exception is caught and
     * printed before super.equals returns the answer.
     */
    @Override
    public boolean equals(Object o)
    {
        try
        {
            if (viewShopId != null && viewShopId.equals(((CruiseShopDBviewListObj)o).getViewShopId()))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return super.equals(o);
    }
    
}
