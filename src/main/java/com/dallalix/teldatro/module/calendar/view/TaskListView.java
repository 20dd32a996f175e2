/*
 * Page selection and item click callbacks, each given a position.
 */
package com.dallalix.teldatro.module.calendar.view;

public interface TaskListView {

    void onPageSelected(int position);

    void onItemClick(int position);

}
