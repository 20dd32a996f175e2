/*
 * Pairs a title with a list of CostStatisticsVo entries, and the list getter never returns null.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CostStatisticsJsonModel implements Serializable {

    List<CostStatisticsVo> costStatisticsList;
    String title;

    /**
     * A null list, whether never set or set to null, becomes a stored empty ArrayList, so items
     * added to the returned list stay in this object.
     */
    public List<CostStatisticsVo> getCostStatisticsList() {
        if (costStatisticsList == null) {
            costStatisticsList = new ArrayList<>();
        }
        return costStatisticsList;
    }

    public void setCostStatisticsList(List<CostStatisticsVo> costStatisticsList) {
        this.costStatisticsList = costStatisticsList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
