/*
 * Holds a list of ExpertListBean videos and a notifyUrl string.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 专家直播
 */
public class ExpertBean {
    public List<ExpertListBean> video;
    public String notifyUrl;
}
