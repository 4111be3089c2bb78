/*
 * Holds seven int counters and totals with plain accessors, all 0 until set. processedCount,
 * processedTotalMoney and processedTotalScore are stored independently of count, totalMoney and
 * totalScore, so nothing keeps the processed figures at or below the totals; count 3 with
 * processedCount 5 is accepted as is.
 */
package com.galnovex.module.service.bean;

public class PeccancyMainInfo {
    private int count;
    private int processedCount;
    private int processedTotalMoney;
    private int processedTotalScore;
    private int regulationId;
    /**
     * The money and score totals are ints, so only whole amounts fit. A caller adding amounts in
     * int arithmetic past 2147483647 wraps to a negative value before it ever reaches the setter.
     */
    private int totalMoney;
    private int totalScore;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public int getProcessedTotalMoney() {
        return processedTotalMoney;
    }

    public void setProcessedTotalMoney(int processedTotalMoney) {
        this.processedTotalMoney = processedTotalMoney;
    }

    public int getProcessedTotalScore() {
        return processedTotalScore;
    }

    public void setProcessedTotalScore(int processedTotalScore) {
        this.processedTotalScore = processedTotalScore;
    }

    public int getRegulationId() {
        return regulationId;
    }

    public void setRegulationId(int regulationId) {
        this.regulationId = regulationId;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
