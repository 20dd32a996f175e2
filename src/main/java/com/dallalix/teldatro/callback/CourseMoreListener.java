/*
 * Single-method callback that hands a task name string to its implementer.
 */
package com.dallalix.teldatro.callback;

public interface CourseMoreListener {
    public void onClickMoreCoures(String taskName);
}
