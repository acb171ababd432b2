/*
 * A VIP level record: id, name, an integer discount, a score description, and the minimum and
 * maximum score that bound the level. Every field is boxed and read-only here.
 */
package com.dorsania.nongshang.entity;

public class VipVO {

    private String id;
    private String levelName;
    private Integer discount;
    private String scoreDesc;
    /**
     * The minimum and maximum scores are boxed Longs, so either end of the range may be null.
     */
    private Long minScore;
    private Long maxScore;

    public String getId() {
        return id;
    }

    public String getLevelName() {
        return levelName;
    }

    public Integer getDiscount() {
        return discount;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public Long getMinScore() {
        return minScore;
    }

    public Long getMaxScore() {
        return maxScore;
    }
}
