/*
 * A card whose title is set once from a string resource at construction; each bind copies an
 * ExpertDateVM's name and time into two text views.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.ExpertDateVM;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;

public class ExpertDateView extends FrameLayout implements ICardView {
    public ExpertDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_expert_date_layout, this);
        // The title is fixed here rather than in bind, so it is set once per view instance; the
        // null check tolerates a layout without that view.
        TitleView titleView = findViewById(R.id.card_title);
        if (titleView != null) {
            titleView.setTitle(getContext().getString(R.string.hh_card_expert_success));
        }
    }

    @Override
    public void bind(Object obj) {
        // Any other object type is ignored and the previous text stays.
        if (obj instanceof ExpertDateVM) {
            ExpertDateVM vm = (ExpertDateVM) obj;

            TextView nameTV = findViewById(R.id.name);
            TextView timeTV = findViewById(R.id.time);
            nameTV.setText(vm.getName());
            timeTV.setText(vm.getTime());
        }
    }
}
