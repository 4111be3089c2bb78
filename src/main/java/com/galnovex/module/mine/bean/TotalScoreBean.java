/*
 * Two int point counts; the home screen shows only useScores. Both default to 0, so a missing
 * count cannot be told apart from a real 0.
 */
package com.galnovex.module.mine.bean;

/**
 * 积分总数：useScores 为可用积分，totalScores 为累计获得的积分
 */
public class TotalScoreBean {

    private int useScores;
    private int totalScores;

    public int getUseScores() {
        return useScores;
    }

    public void setUseScores(int useScores) {
        this.useScores = useScores;
    }

    public int getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(int totalScores) {
        this.totalScores = totalScores;
    }
}
