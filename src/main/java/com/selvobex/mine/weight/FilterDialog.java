/*
 * Rebuilds the radio list of a bottom dialog each time it shows, from FilterHelper's current
 * filters plus a first entry for no filter, and reports the picked index and filter to the caller.
 * currentFilter keeps the last pick, so the next show checks it again.
 */
package com.selvobex.mine.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bokecc.camerafilter.glfilter.color.bean.DynamicColor;
import com.bokecc.camerafilter.glfilter.resource.FilterHelper;
import com.selvobex.shiyou.R;

import java.util.List;

/**
 * Filter choice of the recording screen: "原图" (no filter, index 0) and the filters the SDK loaded, listed when the
 * dialog shows; picking one reports its index and filter to the caller.
 */
public class FilterDialog extends Dialog {

    public interface OnSelectFilter {
        void selectFilter(int filterIndex, DynamicColor dynamicColor);
    }

    private final RadioGroup rgFilter;
    private final OnSelectFilter onSelectFilter;
    private int currentFilter;

    public FilterDialog(Activity activity, int currentFilter, OnSelectFilter onSelectFilter) {
        super(activity);
        this.currentFilter = currentFilter;
        this.onSelectFilter = onSelectFilter;
        setContentView(R.layout.mine_dialog_filter);
        getWindow().setGravity(Gravity.BOTTOM);
        rgFilter = findViewById(R.id.rg_filter);
    }

    @Override
    public void show() {
        final List<DynamicColor> filters = FilterHelper.getFilters();
        // The listener is detached before the group is cleared and rebuilt, so the reset is not
        // reported as a choice.
        rgFilter.setOnCheckedChangeListener(null);
        rgFilter.clearCheck();
        rgFilter.removeAllViews();
        for (int i = 0; i <= filters.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Button ids are the index plus one; with three filters the ids run from 1 to 4, and
            // id 3 means filters.get(1).
            button.setId(i + 1);
            button.setText(i == 0 ? "原图" : filters.get(i - 1).name);
            rgFilter.addView(button);
        }
        // The stored index is capped at the list size; an index of 7 with three filters checks id
        // 4, the last filter.
        rgFilter.check(Math.min(currentFilter, filters.size()) + 1);
        rgFilter.setOnCheckedChangeListener((group, checkedId) -> {
            currentFilter = checkedId - 1;
            // Index 0 is the no-filter entry and is reported with a null filter.
            onSelectFilter.selectFilter(currentFilter, currentFilter == 0 ? null : filters.get(currentFilter - 1));
        });
        super.show();
    }
}
