/*
 * Declares the operations a mark-list adapter must add to BaseAdapter: removal by position, by
 * item or by a list of integers, adding a collection, looking up a position by id, and reloading.
 */
package com.qq.reader.module.bookchapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractMarkAdapter extends BaseAdapter {
    public abstract void removeAt(int position);

    public abstract void removeItem(Object item);

    public abstract void addAllItems(Collection<? extends Object> items);

    public abstract void removeAllItems(ArrayList<Integer> deletedItems);

    public abstract long findPositionById(long id);

    public abstract void reload();
}
