/*
 * Bean for one province: its name, an int id, an indexId and its list of CityFrom entries.
 */
package com.dallalix.teldatro.result;

import com.dallalix.teldatro.result.obj.CityFrom;
import java.util.List;

public class FullXzqhObj {
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * in this object.
     */
    private List<CityFrom> cities;
    private int id;
    /**
     * indexId is separate from id; both are kept exactly as given.
     */
    private int indexId;
    private String provinceName;

    public List<CityFrom> getCities() {
        return cities;
    }

    public void setCities(List<CityFrom> cities) {
        this.cities = cities;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
