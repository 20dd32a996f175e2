/*
 * Group row for an expandable list that carries a title, subtitle and type, and exposes its
 * details list as the group's children. The group counts as expandable only when details is
 * non-null and holds at least one entry.
 */
package com.dallalix.teldatro.model;

import com.teldatro.framework.widgets.expandable.ExpandableGroupAdapter;

import java.util.List;

/**
 * 排班详情
 */
public class ScheduleDetailGroupBean implements ExpandableGroupAdapter.Group<ScheduleDetailChildBean> {

  public String title;
  public String subTitle;
  public int type;

  public List<ScheduleDetailChildBean> details;

  @Override
  public int getChildCount() {
    return details == null ? 0 : details.size();
  }

  @Override
  public ScheduleDetailChildBean getChildAt(int i) {
    // An index at or past the end returns null instead of throwing; for example, with 2 details,
    // index 2 gives null.
    return details.size() <= i ? null: details.get(i);
  }

  @Override
  public boolean isExpandable() {
    return getChildCount() > 0;
  }
}
