package com.dallalix.teldatro.module.calendar.b;

/**
 * Second marker type over TaskPeriodBaseView with no extra methods.
 */
public interface TaskPeriodView2 extends TaskPeriodBaseView {
}
