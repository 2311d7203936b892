/*
 * One page of TopicBean entries with its PageData.
 */
package com.selvobex.entity;

import java.util.List;

public class TopicData {
    public List<TopicBean> list;
    public PageData page;
}
