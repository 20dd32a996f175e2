/*
 * Bean with an id, a pid, a name, a parent flag, a totalCount and a select flag; all start null,
 * false or 0 and change only through their setters.
 */
package com.dallalix.teldatro.result;

public class ContactOrgObj {
    private String id;
    private String pid;
    private String name;
    /**
     * The parent flag is stored as given; nothing here checks it against pid or totalCount.
     */
    private boolean parent;
    private int totalCount;
    /**
     * select starts false and changes only through setSelect.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
