/*
 * One callback for a click on an item, identified by its id.
 */
package com.qq.reader.view.callback;

public interface ItemClickListener {
    /** True when the click was taken care of. */
    boolean onItemClick(int itemId);
}
