/*
 * Serializable holder of one attachment's id, kind, name, size, path and type, with plain getters
 * and setters.
 */
package com.dallalix.teldatro.model.handover;

import java.io.Serializable;

public class HandoverBookAttachmentBo implements Serializable {
    private int id;
    /**
     * attaType is an int and type a String; both are kept, and nothing here links one to the
     * other.
     */
    private int attaType;
    private String name;
    /**
     * size is an int, so it cannot hold values above Integer.MAX_VALUE.
     */
    private int size;
    private String path;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAttaType() {
        return attaType;
    }

    public void setAttaType(int attaType) {
        this.attaType = attaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
