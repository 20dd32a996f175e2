/*
 * Holds one entry of a category detail list, a string id and a name, both null until set.
 */
package com.dallalix.teldatro.module.problem.model;

public class ProblemCategoryDetailListObj {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
