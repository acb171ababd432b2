/*
 * Holds a member's VIP level name, three double scores (initial, current and summed) and a list of
 * VipVO entries, with plain accessors; unlike the other VO classes here it does not implement
 * Serializable.
 */
package com.dorsania.nongshang.entity;

import java.util.List;

public class VipDetailVO {
    private String level;
    private double initialScore;
    private double score;
    private double sumScore;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public double getInitialScore() {
        return initialScore;
    }

    public void setInitialScore(double initialScore) {
        this.initialScore = initialScore;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getSumScore() {
        return sumScore;
    }

    public void setSumScore(double sumScore) {
        this.sumScore = sumScore;
    }

    public List<VipVO> getVipList() {
        return vipList;
    }

    public void setVipList(List<VipVO> vipList) {
        this.vipList = vipList;
    }

    /**
     * Declared after its accessors; null until setVipList is called.
     */
    private List<VipVO> vipList;
}
