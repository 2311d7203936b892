/*
 * Bottom-anchored dialog that lists members and, when one is tapped while the agreement box is
 * ticked, hands the choice to DialogCallback and closes. The static show factory sets the required
 * order: construct, set the layout (which inflates and wires the views), bind the member list,
 * attach the listener, then show, which slides the content up. Closing is delayed: dismiss plays a
 * slide-down fade and calls the base dismiss only after that animation ends, and mIsAnimating
 * makes further dismiss calls return early while it runs.
 */
package com.galmenix.android.sdk.module.call.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.call.data.entity.MemberAdapterEntity;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.android.sdk.uikit.utils.HHDisplayHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CallDialog extends Dialog {
    private View mContentView;
    private View mBottom;
    private RecyclerView mRecycler;
    private OnCallDialogListener mListener;
    private Members mData;
    private ImageView mCheckBox;

    /**
     * Duration in milliseconds, used by both the slide-up and the slide-down animation.
     */
    private static final int mAnimationDuration = 200;
    /**
     * Set from onAnimationStart to onAnimationEnd of the close animation; while it is true,
     * dismiss returns without doing anything.
     */
    private boolean mIsAnimating = false;

    /**
     * Private, so instances come only from the static show, which inflates the views before
     * bindData touches mRecycler and mBottom.
     */
    private CallDialog(Context context) {
        super(context, R.style.HHUI_BottomSheet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the decor padding and setting full width, wrapped height and bottom gravity
        // makes the sheet span the screen width and rest on its bottom edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated root is kept because initUI looks up views in it and both animations run on
        // it; initUI must run after super.setContentView.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(mContentView);
        initUI();
    }

    private void initUI() {
        mBottom = mContentView.findViewById(R.id.bottom);
        mContentView.findViewById(R.id.dialog_close)
                .setOnClickListener(v -> dismiss());
        DialogCommon.protocol((TextView) mContentView.findViewById(R.id.protocol_tips));
        mRecycler = mContentView.findViewById(R.id.members);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCheckBox = mContentView.findViewById(R.id.check_protocol);
        // The agreement box starts ticked, and a tap flips it; doSelect treats isSelected as
        // ticked, so unticking blocks member selection.
        mCheckBox.setSelected(true);
        mCheckBox.setOnClickListener(v -> mCheckBox.setSelected(!mCheckBox.isSelected()));
    }

    private void bindData(Members members) {
        mData = members;
        List<MemberAdapterEntity> list =
                MemberAdapterEntity.convertName(mData);
        // With 4 or more entries the list is fixed at 187dp and scrolls; with fewer it wraps its
        // content and the bottom view is hidden. For example, 3 entries leave the list wrapped and
        // set mBottom to GONE.
        if (list.size() >= 4) {
            ViewGroup.LayoutParams params = mRecycler.getLayoutParams();
            params.height = HHDisplayHelper.dp2px(getContext(), 187);
            mRecycler.setLayoutParams(params);
        } else {
            mBottom.setVisibility(View.GONE);
        }
        // The adapter gets the result of a second convertName call; the list above is used only
        // for the size check.
        MemberAdapter adapter =
                new MemberAdapter(MemberAdapterEntity.convertName(mData));
        // Exceptions from doSelect are logged and swallowed, so a throwing callback leaves the
        // dialog open, because dismiss is never reached.
        adapter.addOnItemClickListener((adapter1, view, position) -> {
            try {
                doSelect(position);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        });
        mRecycler.setAdapter(adapter);
    }

    private void doSelect(int position) {
        // Always false here, because this dialog has no multi-call option.
        final boolean multi = false;
        // Unticked agreement shows a toast and keeps the dialog open; ticked passes position, data
        // and listener to DialogCallback and then starts closing.
        if (!mCheckBox.isSelected()) {
            showProtocolAlert();
        } else {
            DialogCallback.callback(getContext(), position, mData, multi, mListener);
            dismiss();
        }
    }

    private void showProtocolAlert() {
        try {
            String errorStr = getContext().getString(R.string.hh_call_protocol_alert);
            errorTips(errorStr);
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

    private void errorTips(String error) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(error)) return;
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void show() {
        // The base show runs first so the window and content view are attached before the slide-up
        // starts.
        super.show();
        animateUp();
    }

    @Override
    public void dismiss() {
        if (mIsAnimating) return;
        // The listener is dropped as soon as closing begins, while the window itself goes away
        // only after the animation ends.
        animateDown();
        mListener = null;
    }


    private void animateUp() {
        if(null == mContentView) return;
        // The content moves from one full own height below its place to its resting place while
        // fading from 0 to 1 in alpha; the shared decelerate interpolator applies to both parts.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        // Fill-after keeps the end state once the animation finishes instead of snapping back to
        // the start.
        set.setFillAfter(true);
        mContentView.startAnimation(set);
    }

    private void animateDown() {
        if(null == mContentView) return;
        // The reverse of animateUp: down by one full own height while alpha goes from 1 to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // The real dismiss is posted to the view's queue rather than run inside the
                // animation callback. CallDialog.super.dismiss skips the overriding dismiss, which
                // would otherwise start another close animation. Any exception is logged.
                mContentView.post(() -> {
                    try {
                        CallDialog.super.dismiss();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mContentView.startAnimation(set);
    }

    /**
     * Entry point. setContentView must come before bindData, which uses the views it finds, and
     * the listener is set before show so a tap can reach it.
     */
    public static void show(Context context, Members members, OnCallDialogListener listener) {
        CallDialog dialog = new CallDialog(context);
        dialog.setContentView(R.layout.hh_call_dialog_layout);
        dialog.bindData(members);
        dialog.mListener = listener;
        dialog.show();
    }
}
