/*
 * Holds one record with a description, a creation-time string, a 64-bit id and a score, as in the
 * sample values below.
 */
package com.selvobex.entity;

public class IntegralDescBean {

    /**
     * description : 阅读课程
     * createTime : 2019-04-19 15:20:14
     * id : 1118836850567065600
     * score : 1
     *
     */
    public String description;
    public String createTime;
    public long id;
    public long score;

}
