/*
 * Holds a recommended doctor for ExpertInfoView, together with a click that starts a call.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.call.CallType;
import com.galmenix.android.sdk.module.call.HHCall;
import com.galmenix.android.sdk.module.call.data.entity.HHDoctorInfo;
import com.galmenix.android.sdk.module.card.widget.ExpertInfoView;

/**
 * A doctor recommended to the user; a tap calls a doctor.
 */
public class ExpertInfoVM extends ICardViewModel<ExpertInfoView> {
    private final HHDoctorInfo mDoctor;
    private final View.OnClickListener mClick;

    public ExpertInfoVM(Context context, HHDoctorInfo doctor) {
        mDoctor = doctor;
        // With a null doctor the listener is null. Otherwise each tap creates a new HHCall and
        // calls with the code of CallType.all; the doctor object is not passed to it.
        mClick = doctor == null ? null : v -> HHCall.create(context).call(CallType.all.getCode());
    }

    public HHDoctorInfo getDoctorInfo() {
        return mDoctor;
    }

    public View.OnClickListener getOnClickListener() {
        return mClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_expert_info_layout;
    }

    @Override
    public int typeId() {
        return 1006;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }
}
