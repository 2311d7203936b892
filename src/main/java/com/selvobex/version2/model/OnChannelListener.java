/*
 * Callbacks for moving channel items, each given the start and end positions of the move.
 */
package com.selvobex.version2.model;

/**
 * 功能:频道Item移动接口
 */
public interface OnChannelListener {

    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);

}
