/*
 * Pairs a page of EntryBean items with PageData and a separate list-level hasVote flag.
 */
package com.selvobex.entity;

import java.io.Serializable;
import java.util.List;

public class EntryData implements Serializable{
    public List<EntryBean> list;
    public boolean hasVote;
    public PageData page;

}
