/*
 * A vertical list that turns each DrugCard.DrugInfo into a row showing its name, count and
 * description; bind replaces all rows on each call.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;

import java.util.List;

public class DrugView extends LinearLayout {
    public DrugView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(List<DrugCard.DrugInfo> array) {
        // A null list is ignored and keeps the rows already shown, while an empty list clears
        // them.
        if (array != null) {
            removeAllViews();
            for (DrugCard.DrugInfo card : array) {
                View view = createItemView(card);
                addView(view);
            }
        }
    }

    private View createItemView(DrugCard.DrugInfo card) {
        // Inflated without a parent, so the row's root layout params come from this layout's
        // defaults when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hh_drug_item_info_layout, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(card.getName());

        TextView countTV = view.findViewById(R.id.hp_count);
        countTV.setText(card.getCount());

        TextView desTV = view.findViewById(R.id.des);
        desTV.setText(card.getDes());

        return view;
    }
}
