/*
 * Holds one user's ranking position and video time within an enterprise, as plain public int
 * fields.
 */
package com.dallalix.teldatro.tencentlive.model;

public class LearnTimeRankingBean {

    public int enterpriseId;
    public int id;
    public int ranking;
    public int userId;
    public int videoTime;
}
