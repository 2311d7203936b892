// Replacement for com.zhy.view.flowlayout.TagAdapter (hongyangAndroid's flow layout): makes one view per tag and keeps the
// positions that show as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** Marks these positions selected, without telling the select listener. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int p : positions) selected.add(p);
        notifyDataChanged();
    }

    /** Makes the layout build its tag views again from the data. */
    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }
}
