/*
 * Popup shown below an anchor view that lists members and passes the tapped one to DialogCallback.
 * It has an agreement box and, when HHConfig.canShowMultiCall is set, a multi-call box whose state
 * goes along as the multi flag. All views are built in the constructor; callers then chain
 * addListener and bindData, which both return this, and call show with an anchor. Each dismiss
 * calls the listener's onDismiss and resets the multi-call box; clear drops the listener.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.utils.HHDisplayHelper;
import com.orhanobut.logger.Logger;

public class HomeCallDialog extends PopupWindow {
    private Context mContext;
    private OnCallDialogListener mListener;
    private Members mData;
    private RecyclerView mRecyclerView;
    private ImageView mCheckBox;
    private ImageView mMultiCheckBox;
    private View mMultiLayout;

    public HomeCallDialog(Context context) {
        this.mContext = context;
        doInit();
    }

    private void doInit() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hh_call_home_dialog_layout,
                null);
        // If inflation gives null, no content is set and the view fields stay null.
        if(null == view) return;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap outside the popup close it; the transparent
        // background adds no visible backdrop.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.HH_PopupAnimation);
        // Runs on every dismiss, whether from an outside tap or from doSelected.
        setOnDismissListener(() -> {
            if (mListener != null) mListener.onDismiss();
            releaseUI();
        });
        mRecyclerView = view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DialogCommon.protocol((TextView) view.findViewById(R.id.protocol_tips));
        mCheckBox = view.findViewById(R.id.check_protocol);
        mCheckBox.setSelected(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCheckBox.setOnClickListener(v -> mCheckBox.setSelected(!mCheckBox.isSelected()));
        mMultiLayout = view.findViewById(R.id.multi_layout);
        mMultiCheckBox = view.findViewById(R.id.check_icon);
        // Tapping anywhere in the multi-call row flips the multi-call box.
        mMultiLayout.setOnClickListener(v -> {
            if (mMultiCheckBox != null)
                mMultiCheckBox.setSelected(!mMultiCheckBox.isSelected());
        });
        // The multi-call row and its divider are made visible only when the config allows it;
        // otherwise they keep the visibility set in the layout.
        if (HHConfig.canShowMultiCall) {
            mMultiLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.multi_call_line).setVisibility(View.VISIBLE);
        }
    }

    private void releaseUI() {
        try {
            // Resetting here means each showing starts with multi-call unticked.
            mMultiCheckBox.setSelected(false);
        } catch (Exception e) {
            Logger.e("releaseUI error:" + e.getLocalizedMessage());
        }
    }

    public void show(View anchor) {
        try {
            // Re-ticks the agreement box so that unticking it earlier does not carry into the next
            // showing; errors from showAsDropDown are logged.
            if (mCheckBox != null) mCheckBox.setSelected(true);
            showAsDropDown(anchor);
        } catch (Exception e) {
            Logger.e( e.getMessage());
        }
    }

    public HomeCallDialog addListener(OnCallDialogListener listener) {
        this.mListener = listener;
        return this;
    }

    public HomeCallDialog bindData(Members data) {
        try {
            mData = data;
            MemberAdapter memberAdapter =
                    new MemberAdapter(MemberAdapterEntity.convertName(mData));
            // The list is fixed at 220dp only when there are at least 4 entries and multi-call is
            // enabled; otherwise it wraps its content.
            if (memberAdapter.getData().size() >= 4 && HHConfig.canShowMultiCall) {
                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                params.height = HHDisplayHelper.dp2px(mRecyclerView.getContext(), 220);
                mRecyclerView.setLayoutParams(params);
            }
            memberAdapter.addOnItemClickListener((adapter, view, position) -> {
                doSelected(position);
            });
            mRecyclerView.setAdapter(memberAdapter);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return this;
    }

    private void doSelected(int selected) {
        try {
            if (!mCheckBox.isSelected()) {
                showProtocolAlert();
            } else {
                // The multi-call box state is sent as the multi flag; the dismiss that follows
                // fires the dismiss listener, which calls onDismiss and unticks that box.
                DialogCallback.callback(mContext, selected, mData, mMultiCheckBox.isSelected(), mListener);
                HomeCallDialog.this.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void clear() {
        mListener = null;
    }

    private void showProtocolAlert() {
        try {
            String errorStr = mContext.getString(R.string.hh_call_protocol_alert);
            errorTips(errorStr);
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    private void errorTips(String error) {
        if (TextUtils.isEmpty(error)) return;
        Toast toast = Toast.makeText(mContext, error, Toast.LENGTH_SHORT);
        // The toast sits at the top of the screen, 180 pixels down.
        toast.setGravity(Gravity.TOP, 0, 180);
        toast.show();
    }
}
