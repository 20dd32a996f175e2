/*
 * Keeps counts of several kinds of pending items together so one total can be shown. Setters fill
 * each counter, sumAllCount adds them with negatives clamped to zero, and clearAllCount resets
 * them all to zero.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

public class UnFinishedData implements Serializable {

	private int unFinishCheckRecodeNum;// 未完成巡检数
	private int unFinishProblemsNum;// 未完成问题数
	private int handoverBookCount;
	private int customerFeedbackCount;
	private int collegeCount;
	private int scoreCount;
	private int alertCount;
	private int taskUnDoCount;// 待办任务数

	public int getTaskUnDoCount() {
		return taskUnDoCount;
	}

	public void setTaskUnDoCount(int taskUnDoCount) {
		this.taskUnDoCount = taskUnDoCount;
	}
	
	public int getUnFinishCheckRecodeNum() {
		return unFinishCheckRecodeNum;
	}

	public void setUnFinishCheckRecodeNum(int unFinishCheckRecodeNum) {
		this.unFinishCheckRecodeNum = unFinishCheckRecodeNum;
	}

	public int getUnFinishProblemsNum() {
		return unFinishProblemsNum;
	}

	public void setUnFinishProblemsNum(int unFinishProblemsNum) {
		this.unFinishProblemsNum = unFinishProblemsNum;
	}

	public int getHandoverBookCount() {
		return handoverBookCount;
	}

	public void setHandoverBookCount(int handoverBookCount) {
		this.handoverBookCount = handoverBookCount;
	}

	public int getCustomerFeedbackCount() {
		return customerFeedbackCount;
	}

	public void setCustomerFeedbackCount(int customerFeedbackCount) {
		this.customerFeedbackCount = customerFeedbackCount;
	}

	public int getCollegeCount() {
		return collegeCount;
	}

	public void setCollegeCount(int collegeCount) {
		this.collegeCount = collegeCount;
	}

	public int getScoreCount() {
		return scoreCount;
	}

	public void setScoreCount(int scoreCount) {
		this.scoreCount = scoreCount;
	}

	public int getAlertCount() {
		return alertCount;
	}

	public void setAlertCount(int alertCount) {
		this.alertCount = alertCount;
	}

	/**
	 * Resets all eight counters, including taskUnDoCount.
	 */
	public void clearAllCount() {
		this.unFinishCheckRecodeNum = 0;
		this.unFinishProblemsNum = 0;
		this.handoverBookCount = 0;
		this.customerFeedbackCount = 0;
		this.collegeCount = 0;
		this.scoreCount = 0;
		this.alertCount = 0;
		this.taskUnDoCount = 0;
	}

	/**
	 * Adds seven counters; taskUnDoCount is not part of the total. Each term passes through
	 * getCount, so with unFinishProblemsNum -3, alertCount 2 and the rest 0, the sum is 2, not -1.
	 */
	public int sumAllCount() {
		return getCount(this.unFinishCheckRecodeNum)
				+ getCount(this.unFinishProblemsNum)
				+ getCount(this.handoverBookCount)
				+ getCount(this.customerFeedbackCount)
				+ getCount(this.collegeCount)
				+ getCount(this.scoreCount)
				+ getCount(this.alertCount);
	}

	/**
	 * Maps zero and negative values to 0 and passes positive values through unchanged.
	 */
	private int getCount(int num) {
		if (num <= 0) {
			return 0;
		} else {
			return num;
		}
	}
}
