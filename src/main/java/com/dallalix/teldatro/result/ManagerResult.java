/*
 * Serializable pair of ManagerItem lists, config and unconfig. Both start empty, so the getters
 * return a list rather than null unless a setter was given null.
 */
package com.dallalix.teldatro.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManagerResult implements Serializable{
    private List<ManagerItem> config = new ArrayList<ManagerItem>();
    private List<ManagerItem> unconfig = new ArrayList<ManagerItem>();

    public List<ManagerItem> getConfig() {
        return config;
    }

    /**
     * Stores the reference as given, without copying, so the caller's later edits show through.
     */
    public void setConfig(List<ManagerItem> config) {
        this.config = config;
    }

    public List<ManagerItem> getUnconfig() {
        return unconfig;
    }

    public void setUnconfig(List<ManagerItem> unconfig) {
        this.unconfig = unconfig;
    }

    @Override
    public String toString() {
        return "ManagerResult{" +
                "config=" + config +
                ", unconfig=" + unconfig +
                '}';
    }
}
