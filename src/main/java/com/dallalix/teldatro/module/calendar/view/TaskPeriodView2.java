/*
 * Adds nothing to TaskPeriodBaseView; it only gives that contract a separate type.
 */
package com.dallalix.teldatro.module.calendar.view;

public interface TaskPeriodView2 extends TaskPeriodBaseView {
}
