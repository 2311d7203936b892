// Replacement for com.zhy.view.flowlayout.TagFlowLayout (hongyangAndroid's flow layout): a flow of tags from a TagAdapter; a tap
// selects or unselects a tag (shown through the view's selected state) and reports the selected positions. The layout attribute
// max_select bounds the selection (1: a tap moves it; -1, the default: no bound).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.selvobex.shiyou.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnSelectListener listener;
    private int maxSelect = -1;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(adapter == null ? new HashSet<Integer>() : adapter.selected);
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        for (Iterator<Integer> it = adapter.selected.iterator(); it.hasNext(); ) {
            if (it.next() >= adapter.getCount()) it.remove(); // positions past the data are dropped
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setSelected(adapter.selected.contains(i));
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(int position) {
        Set<Integer> selected = adapter.selected;
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelect == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelect < 0 || selected.size() < maxSelect) {
            selected.add(position);
        } else {
            return;
        }
        // Only each tag's selected state changes here; the library's TagFlowLayout instead checks
        // a TagView wrapped around each tag, so its selectors use state_checked, and it calls the
        // adapter's onSelected or unSelected.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(selected.contains(i));
        if (listener != null) listener.onSelected(new HashSet<>(selected));
    }
}
