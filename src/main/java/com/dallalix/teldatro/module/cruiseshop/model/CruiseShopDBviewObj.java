/*
 * Groups shop rows under one tag, holding the tag id and name plus a count of completed rows and a
 * count of all rows. The counts are set separately, and nothing here recomputes them from
 * viewShopBoList, so they match the list only if callers update them together.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代表巡店列表的每行数据对象
 */
public class CruiseShopDBviewObj implements Serializable
{
    
    /**
     * These are boxed Integers, so an unset count is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer completeCount;// "完成数量",
    private Integer dbViewShopNum;// "任务数量",
    private String id;// "大标签id",
    private String name;// "大标签名称",
    
    private List<CruiseShopDBviewListObj> viewShopBoList = new ArrayList<CruiseShopDBviewListObj>();
    
    public Integer getCompleteCount()
    {
        return completeCount;
    }
    
    public void setCompleteCount(Integer completeCount)
    {
        this.completeCount = completeCount;
    }
    
    public Integer getDbViewShopNum()
    {
        return dbViewShopNum;
    }
    
    public void setDbViewShopNum(Integer dbViewShopNum)
    {
        this.dbViewShopNum = dbViewShopNum;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public List<CruiseShopDBviewListObj> getViewShopBoList()
    {
        return viewShopBoList;
    }
    
    public void setViewShopBoList(List<CruiseShopDBviewListObj> viewShopBoList)
    {
        this.viewShopBoList = viewShopBoList;
    }
    
    /**
     * Prints viewShopBoList through the list's own toString, which in turn uses each row's
     * toString.
     */
    @Override
    public String toString()
    {
        return "CruiseShopDBviewObj{" + "completeCount=" + completeCount + ", dbViewShopNum=" + dbViewShopNum + ", id="
            + id + ", name='" + name + '\'' + ", viewShopBoList=" + viewShopBoList + '}';
    }
}
