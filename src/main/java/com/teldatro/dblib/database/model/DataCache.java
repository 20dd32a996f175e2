/*
 * Plain entity for one cached request result: key, request path, raw response text and update
 * time, each with a getter and setter.
 */
package com.teldatro.dblib.database.model;

/**
 * Entity mapped to table "DATA_CACHE": the last response of a request, keyed by its path.
 */
public class DataCache {

    /**
     * A Long rather than a long, so a new entity can have no key yet; DbManager.save replaces by
     * this key.
     */
    private Long id;
    private String name; // request path the value belongs to
    private String value; // raw response
    private String updateTime; // epoch milliseconds

    /**
     * Argument order matches the fields. The no-arg constructor is for building a new entry with
     * setters.
     */
    public DataCache(Long id, String name, String value, String updateTime) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.updateTime = updateTime;
    }

    public DataCache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
