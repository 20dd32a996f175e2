package com.dallalix.teldatro.module.calendar.b;

/**
 * Marker type over TaskPeriodBaseView with no extra methods.
 */
public interface TaskPeriodView extends TaskPeriodBaseView {

}
