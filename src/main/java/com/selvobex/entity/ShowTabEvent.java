/*
 * An immutable pair of a tab index and a showType string, fixed in the constructor and exposed
 * only through getters.
 */
package com.selvobex.entity;

public class ShowTabEvent {
    private int index;
    private String showType;

    public ShowTabEvent(int index,String showType) {
        this.index = index;
        this.showType = showType;
    }

    public int getIndex() {
        return index;
    }

    public String getShowType() {
        return showType;
    }
}
