/*
 * Holds allScore and todayScore, a signed flag and a list of IntegralListBean items.
 */
package com.selvobex.entity;

import java.util.List;

public class IntegralListData {

    public int allScore;
    public int todayScore;
    public boolean signed;
    public List<IntegralListBean> list;
}
