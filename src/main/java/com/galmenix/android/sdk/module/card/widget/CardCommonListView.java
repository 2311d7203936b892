/*
 * A card showing a title, an action button and a vertical list of text lines taken from a
 * CommonListVM. The layout is inflated once in the constructor; bind then resets the listener,
 * enabled state and rows on each call, so one instance can be bound again to a different model.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.card.viewModel.CommonListVM;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;

import java.util.List;

public class CardCommonListView extends FrameLayout implements ICardView {
    public CardCommonListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_common_list_layout, this);
    }

    @Override
    public void bind(Object obj) {
        if (obj instanceof CommonListVM) {
            CommonListVM vm = (CommonListVM) obj;
            TitleView titleView = findViewById(R.id.card_title);
            titleView.setTitle(vm.getCardName());
            Button button = findViewById(R.id.hp_buy_btn);
            if (button != null) {
                // A null listener clears whatever handler the button already had, so a recycled
                // view does not keep a previous card's action.
                if (vm.getCardClickListener() != null) {
                    button.setOnClickListener(vm.getCardClickListener());
                } else {
                    button.setOnClickListener(null);
                }
                // An empty or null bottom name keeps the button's current text rather than
                // blanking it.
                if (!TextUtils.isEmpty(vm.getBottomName())) {
                    button.setText(vm.getBottomName());
                }
                button.setEnabled(vm.isEnable);
            }

            LinearLayout parent = findViewById(R.id.content_parent);
            if (parent != null) {
                // Old rows are removed first; without this, each rebind would append to the rows
                // of earlier binds. A null list leaves the container empty.
                parent.removeAllViews();
                List<String> array = vm.getShowContent();
                if (array != null) {
                    for (String str : array) {
                        View child = createItem(str);
                        parent.addView(child);
                    }
                }
            }
        }
    }

    private View createItem(String str) {
        // Inflated with no parent, so the item's root layout params from XML are dropped and
        // addView gives it the container's default params instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hh_card_common_list_item, null);
        TextView textView = view.findViewById(R.id.card_common_item);
        if (textView != null) {
            textView.setText(str);
        }
        return view;
    }
}
