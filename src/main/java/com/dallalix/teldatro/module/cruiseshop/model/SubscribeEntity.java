/*
 * Holds one subscription-task item: ids, names, a group, a score and several counts. getName
 * prefers name and falls back to tagName, and two items count as equal when they share an id. The
 * four-argument constructor fills only id, name and the two counts, and every other field keeps
 * its default until its setter runs.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <p>
 * Description : 订阅任务中需要的实体
 * <p>
 */
public class SubscribeEntity implements Serializable
{
    
    private String dvs;
    private String group_id;
    private String group_name;
    private String id;
    private String name;
    private String score;
    private String tagName;
    /**
     * These counts are primitive and default to 0, so an unset count reads the same as a real
     * zero.
     */
    private int completeCount;
    private int dbViewShopNum;
    
    private int qualified;// 合格
    private int notQualified;// 不合格
    private int notApplicable;// 不适用
    
    public SubscribeEntity()
    {
        super();
    }
    
    public SubscribeEntity(String id, String name, int completeCount, int dbViewShopNum)
    {
        super();
        this.id = id;
        this.name = name;
        this.completeCount = completeCount;
        this.dbViewShopNum = dbViewShopNum;
    }
    
    public int getCompleteCount()
    {
        return completeCount;
    }
    
    public void setCompleteCount(int completeCount)
    {
        this.completeCount = completeCount;
    }
    
    public int getDbViewShopNum()
    {
        return dbViewShopNum;
    }
    
    public void setDbViewShopNum(int dbViewShopNum)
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
    
    /**
     * Returns name when it is neither null nor empty, and tagName otherwise. For example, name ""
     * with tagName "A" yields "A", and null for both yields null.
     */
    public String getName()
    {
        return !TextUtils.isEmpty(name) ? name : tagName;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getDvs()
    {
        return dvs;
    }
    
    public void setDvs(String dvs)
    {
        this.dvs = dvs;
    }
    
    public String getGroup_id()
    {
        return group_id;
    }
    
    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }
    
    public String getGroup_name()
    {
        return group_name;
    }
    
    public void setGroup_name(String group_name)
    {
        this.group_name = group_name;
    }
    
    public String getScore()
    {
        return score;
    }
    
    public void setScore(String score)
    {
        this.score = score;
    }
    
    public String getTagName()
    {
        return tagName;
    }
    
    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }
    
    public int getQualified()
    {
        return qualified;
    }
    
    public void setQualified(int qualified)
    {
        this.qualified = qualified;
    }
    
    public int getNotQualified()
    {
        return notQualified;
    }
    
    public void setNotQualified(int notQualified)
    {
        this.notQualified = notQualified;
    }
    
    public int getNotApplicable()
    {
        return notApplicable;
    }
    
    public void setNotApplicable(int notApplicable)
    {
        this.notApplicable = notApplicable;
    }
    
    /**
     * Prints the raw name field rather than getName, so an item that relies on the tagName
     * fallback shows name as null or empty here. The qualified, notQualified and notApplicable
     * counts are not included.
     */
    @Override
    public String toString()
    {
        return "SubscribeEntity{" + "dvs='" + dvs + '\'' + ", group_id='" + group_id + '\'' + ", group_name='"
            + group_name + '\'' + ", id='" + id + '\'' + ", name='" + name + '\'' + ", score='" + score + '\''
            + ", tagName='" + tagName + '\'' + ", completeCount=" + completeCount + ", dbViewShopNum=" + dbViewShopNum
            + '}';
    }
    
    /**
     * Returns true when this id is non-null and equals the other item's id; otherwise the result
     * falls back to identity. When id is set, a null argument or one of another type throws inside
     * the try; the exception is printed, and then super.equals decides.
     */
    @Override
    public boolean equals(Object o)
    {
        try
        {
            if (id != null && id.equals(((SubscribeEntity)o).getId()))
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
