/*
 * Holds a gold amount, a ranking and a ranking difference, plus four int status codes for check,
 * shopper paper, task and training paper, each behind a plain getter and setter. Nothing is
 * validated or derived here. rankingDifference is stored as given rather than computed from
 * ranking, and every field reads 0 until set.
 */
package com.dallalix.teldatro.model;

public class GoldRankingBean {

    private int checkStatus;
    private int gold;
    private int ranking;
    /**
     * rankingDifference is an int that may hold a negative value, and its sign means whatever the
     * code that sets it intends.
     */
    private int rankingDifference;
    /**
     * The four status fields are raw int codes, and this class gives no meaning to any value.
     */
    private int shopperPaperStatus;
    private int taskStatus;
    private int trainingPaperStatus;

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRankingDifference() {
        return rankingDifference;
    }

    public void setRankingDifference(int rankingDifference) {
        this.rankingDifference = rankingDifference;
    }

    public int getShopperPaperStatus() {
        return shopperPaperStatus;
    }

    public void setShopperPaperStatus(int shopperPaperStatus) {
        this.shopperPaperStatus = shopperPaperStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTrainingPaperStatus() {
        return trainingPaperStatus;
    }

    public void setTrainingPaperStatus(int trainingPaperStatus) {
        this.trainingPaperStatus = trainingPaperStatus;
    }
}
