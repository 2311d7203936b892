/*
 * One page of VivaBean items with the viva id, the viva name and an isPayed int.
 */
package com.selvobex.entity;

import java.util.List;

public class VivaData {
    public long vivaId;
    public String vivaName;
    public int isPayed;
    public List<VivaBean> list;
    public PageData page;
}
