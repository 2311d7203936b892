/*
 * A card showing a doctor's profile from an ExpertInfoVM: name, hospital, a combined
 * department-and-title line and a photo loaded with Glide. The title is set once from a resource
 * at construction, and bind fills the rest only when the model holds doctor info.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.call.data.entity.HHDoctorInfo;
import com.galmenix.android.sdk.module.card.viewModel.ExpertInfoVM;
import com.galmenix.android.sdk.module.card.viewModel.ICardView;

public class ExpertInfoView extends FrameLayout implements ICardView {
    public ExpertInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_card_expert_info_layout, this);
        TitleView titleView = findViewById(R.id.card_title);
        if (titleView != null) {
            titleView.setTitle(getContext().getString(R.string.hh_card_expert_title));
        }
    }

    @Override
    public void bind(Object obj) {
        if (obj instanceof ExpertInfoVM) {
            ExpertInfoVM vm = (ExpertInfoVM) obj;
            HHDoctorInfo info = vm.getDoctorInfo();
            // With null info nothing is written, so the views keep whatever an earlier bind left.
            if (info != null) {
                TextView nameTV = findViewById(R.id.hh_name);
                TextView departInfoTV = findViewById(R.id.hh_departInfo);
                TextView hospitalTV = findViewById(R.id.hh_hospital);
                nameTV.setText(info.name);
                hospitalTV.setText(info.hospital);
                // Joined with two spaces; for example department "A" and title "B" give "A  B",
                // and a null part shows as the word null.
                String infoStr = info.department + "  " + info.title;
                departInfoTV.setText(infoStr);

                ImageView iconIV = findViewById(R.id.hh_icon);
                Glide.with(iconIV.getContext()).load(info.photourl).apply(new RequestOptions()
                        .placeholder(R.drawable.hh_chat_default_icon)
                        .dontAnimate()
                )
                        .into(iconIV);

                View.OnClickListener listener = vm.getOnClickListener();
                // A listener is only set when present; a null one leaves the content's existing
                // handler in place.
                if (listener != null) {
                    findViewById(R.id.main_content).setOnClickListener(listener);
                }
            }
        }
    }
}
