/*
 * Callback for a tap on a banner page, given that page's position.
 */
package com.selvobex.view.convenientbanner.listener;

/**
 * A tap on the banner page at this position of the list given to setPages.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
