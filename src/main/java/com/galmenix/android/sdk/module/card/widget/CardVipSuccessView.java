/*
 * A card confirming a membership: the title is fixed at construction, bind lists the
 * VipSuccessCard's lines and expiry text, and tapping the list opens a web page built from a URL
 * and the cached user token.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;
import com.galmenix.android.sdk.module.card.viewModel.VipSuccessCard;
import com.galmenix.android.sdk.module.medical.OrderUrls;

import java.util.List;

public class CardVipSuccessView extends FrameLayout implements ICardView {
    public CardVipSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Cached in initView so bind can rebuild the rows without looking the container up again.
     */
    private LinearLayout mContent;

    private void initView() {
        inflate(getContext(), R.layout.hh_card_vip_success_layout, this);
        mContent = findViewById(R.id.content);
        TitleView titleView = findViewById(R.id.card_title);
        if (titleView != null) {
            titleView.setTitle("会员开通成功");
        }
    }

    @Override
    public void bind(Object obj) {
        if (obj instanceof VipSuccessCard) {
            VipSuccessCard vm = (VipSuccessCard) obj;
            // Rows from previous binds are dropped first; a null content list leaves the list
            // empty but still clickable.
            mContent.removeAllViews();
            List<String> content = vm.getShowContent();
            if (content != null) {
                for (String str : content) {
                    View child = createItem(str);
                    mContent.addView(child);
                }
            }

            TextView vipExpTV = findViewById(R.id.vip_exp);
            vipExpTV.setText(vm.getVipExp());
            mContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read when the user taps, not at bind time, so the page gets
                    // whatever token is cached at that moment.
                    String token = Caches.getUserToken(getContext());
                    // A null or empty token becomes "", so the query ends in UserToken= rather
                    // than the text null.
                    if (TextUtils.isEmpty(token))
                        token = "";
                    SDKRoute.browser(getContext(), OrderUrls.getVipPermissionUrl() + "?UserToken=" + token);
                }
            });
        }
    }

    private View createItem(String str) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hh_card_vip_success_item_layout, null);
        TextView textView = view.findViewById(R.id.hp_vip_item);
        // Surrounding whitespace is trimmed, so " a " shows as "a".
        textView.setText(str.trim());
        return view;
    }
}
