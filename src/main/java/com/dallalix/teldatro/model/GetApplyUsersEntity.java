/*
 * Holds one DayOffBean record and a list of ApplyUserBean entries as public fields, each nested
 * bean being plain data.
 */
package com.dallalix.teldatro.model;

import java.util.List;

public class GetApplyUsersEntity {

  public DayOffBean data;
  public List<ApplyUserBean> applyUsersList;

  /**
   * The nested beans are static, so each can be created without an enclosing GetApplyUsersEntity.
   */
  public static class ApplyUserBean {

    public String applyTime;
    public int    applyState;
    public String waitTime;
    public String showName;
    public String url;
    public String shortName;
    public int    userId;
    public String more;

  }

  public static class DayOffBean {

    public int    id;
    public int    enterpriseid;
    public int    userid;
    public String createtime;
    public int    totaltime;

  }


}
