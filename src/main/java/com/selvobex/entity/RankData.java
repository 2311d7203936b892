/*
 * One page of RankBean rows with its PageData.
 */
package com.selvobex.entity;

import java.util.List;

public class RankData {
    public List<RankBean> list;
    public PageData page;
}
