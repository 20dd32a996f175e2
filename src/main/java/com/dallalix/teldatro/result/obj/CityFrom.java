/*
 * A bean for a city: its name, its int id and the int id of its province. It can be built empty
 * and filled through setters, or filled at once by the three-argument constructor.
 */
package com.dallalix.teldatro.result.obj;

public class CityFrom {
    private String name;
    private int id;
    private int provinceId;

    public CityFrom() {
    }

    /**
     * The arguments come in the order id, provinceId, name, not the order the fields are declared
     * in.
     */
    public CityFrom(int id, int provinceId, String name) {
        this.id = id;
        this.provinceId = provinceId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
