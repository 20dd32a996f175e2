/*
 * Holds problem statistics as plain int counters, each defaulting to 0 and each set independently.
 * No method here keeps the total consistent with the solved and unsolved figures, so a caller that
 * needs them to agree must set them together.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

public class CompanyProblem implements HomeItemMarker{
    private int solveProblemNum;//已解决问题条数
    private int notReformNum;//未实施问题条数
    private int notReviewNum;//未复查问题条数
    /**
     * The total is stored, not computed. For example, solveProblemNum 3 and notSolveProblemNum 2
     * give problemNum 5 only if the caller sets it to 5.
     */
    private int problemNum;//问题总数
    private int notSolveProblemNum;//未解决问题总数
    private int todayProblemNum;//今日发现问题
    private int weeklyProblemNum;//本周问题发现条目

    public int getSolveProblemNum() {
        return solveProblemNum;
    }

    public void setSolveProblemNum(int solveProblemNum) {
        this.solveProblemNum = solveProblemNum;
    }

    public int getNotReformNum() {
        return notReformNum;
    }

    public void setNotReformNum(int notReformNum) {
        this.notReformNum = notReformNum;
    }

    public int getNotReviewNum() {
        return notReviewNum;
    }

    public void setNotReviewNum(int notReviewNum) {
        this.notReviewNum = notReviewNum;
    }

    public int getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }

    public int getNotSolveProblemNum() {
        return notSolveProblemNum;
    }

    public void setNotSolveProblemNum(int notSolveProblemNum) {
        this.notSolveProblemNum = notSolveProblemNum;
    }

    public int getTodayProblemNum() {
        return todayProblemNum;
    }
    public void setTodayProblemNum(int todayProblemNum) {
        this.todayProblemNum = todayProblemNum;
    }

    public int getWeeklyProblemNum() {
        return weeklyProblemNum;
    }

    public void setWeeklyProblemNum(int weeklyProblemNum) {
        this.weeklyProblemNum = weeklyProblemNum;
    }
}
