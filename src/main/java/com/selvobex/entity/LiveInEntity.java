/*
 * Adds the live-room fields of a column answer to the column fields inherited from MyJiGouEntity;
 * callers read them through getters after parsing.
 */
package com.selvobex.entity;

/**
 * A column with its live show: the live-room login data beside the column fields.
 */
public class LiveInEntity extends MyJiGouEntity {
    private String liveUrl;
    private String userId;
    private String backUrl;
    /**
     * This field is public and has no getter, so callers read ccLiveId directly.
     */
    public String ccLiveId;
    private String price;
    private int questionNum;

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getPrice() {
        return price;
    }

    public int getQuestionNum() {
        return questionNum;
    }
}
