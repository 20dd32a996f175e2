/*
 * Mutable subtype of TemplateSubscribeEvent whose own fields, filled through setters, take over
 * from the parent's constructor values.
 */
package com.dallalix.teldatro.event;

import java.util.List;

public class SubscribeHolder extends TemplateSubscribeEvent {
    private int id;
    private String code;
    private String name;
    /**
     * A raw List, so readers cast its elements; null until setSubscribes runs.
     */
    private List subscribes;

    public SubscribeHolder() {
        // The parent gets type 0 and nulls, so getType always returns 0; getCode, getName and
        // getSubscribes are overridden to return this class's own fields instead.
        super(0, null, null, null);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(List subscribes) {
        this.subscribes = subscribes;
    }
}
