/*
 * Plain data holder for one scheduling statistics entry, holding a title, subtitle and type, with
 * a nested list of title/subtitle sub-entries.
 */
package com.dallalix.teldatro.model;

import java.util.List;

/**
 * 排班统计数据
 */
public class SchedulingStatisticsEntity {

  public String titile = "";
  public String subTitle = "";
  public int type = 0;

  public List<StatisticsSubBean> details;

  public static class StatisticsSubBean {

    public String title = "";
    public String subTitle = "";

  }

}
