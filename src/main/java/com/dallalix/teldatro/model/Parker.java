/*
 * Holds one item's id, category, name and description as strings, plus a reference to its Device.
 */
package com.dallalix.teldatro.model;

public class Parker {
    /**
     * The id is text here, unlike the int ids in several sibling models.
     */
    private String id;
    private String category;
    private String name;
    private String description;
    /**
     * Device is stored by reference, so changes made through getDevice() show up in this object;
     * it is null until set.
     */
    private Device device;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
