/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dallalix.teldatro.module.calendar.model2;

public class CalendarBase {

}
