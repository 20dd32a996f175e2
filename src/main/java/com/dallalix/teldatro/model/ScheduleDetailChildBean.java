/*
 * Plain data holder for one child row, holding a title and a subtitle that both start as null.
 */
package com.dallalix.teldatro.model;

public class ScheduleDetailChildBean {

  public String subTitle;
  public String title;
}
