/*
 * Wraps a map from string keys to lists of shop rows as one Serializable object. The no-argument
 * constructor keeps the empty HashMap, while the other constructor and setDetailMap store the
 * caller's map itself, including null, without copying it.
 */
package com.dallalix.teldatro.module.cruiseshop.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CruiseSaveModel implements Serializable
{
    
    private Map<String, List<CruiseShopDBviewListObj>> detailMap = new HashMap<>();
    
    public Map<String, List<CruiseShopDBviewListObj>> getDetailMap()
    {
        return detailMap;
    }
    
    public void setDetailMap(Map<String, List<CruiseShopDBviewListObj>> detailMap)
    {
        this.detailMap = detailMap;
    }
    
    public CruiseSaveModel(Map<String, List<CruiseShopDBviewListObj>> detailMap)
    {
        super();
        this.detailMap = detailMap;
    }
    
    public CruiseSaveModel()
    {
        super();
    }
    
}
