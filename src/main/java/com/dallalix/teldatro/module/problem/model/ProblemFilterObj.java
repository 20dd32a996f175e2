/*
 * A name and string id pair, mapped by annotations to the problem_filter_obj table, one column
 * each.
 */
package com.dallalix.teldatro.module.problem.model;

import com.teldatro.framework.xutils.db.annotation.Column;
import com.teldatro.framework.xutils.db.annotation.Table;

/** A check item of the problem filter's history, kept in the local database. */
@Table(name = "problem_filter_obj")
public class ProblemFilterObj {
    @Column(name = "name")
    private String name;
    /**
     * The id is stored as text, not as an int, matching its String type.
     */
    @Column(name = "id")
    private String id;

    /**
     * No-arg form with name and id left null.
     */
    public ProblemFilterObj() {
    }

    public ProblemFilterObj(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
