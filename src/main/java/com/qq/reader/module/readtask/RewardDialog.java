/*
 * Builds a titled alert dialog that lists up to two completed-task lines with check icons and
 * shows coupon and experience totals. The view is inflated once in the constructor and filled
 * again on every showRewards call, which also shows the dialog and marks it as rewarded. The
 * manager reads isRewarded so that the dialog is not shown a second time. The button and a cancel
 * both report back through the single RewardListener.
 */
package com.qq.reader.module.readtask;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.AlertDialogWrapper;
import com.qq.reader.view.DialogHandle;

import java.util.List;

public class RewardDialog {
    DialogHandle dialog;
    /**
     * Set to true by the first showRewards and never reset.
     */
    private boolean mRewarded = false;
    private RewardListener mListener;
    TextView task1Text;
    TextView task2Text;
    TextView couponText;
    TextView experienceText;

    public RewardDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.task_reward_view, null);
        task1Text = view.findViewById(R.id.task1);
        task2Text = view.findViewById(R.id.task2);
        couponText = view.findViewById(R.id.tv_coupon);
        experienceText = view.findViewById(R.id.tv_experience);
        // The button and cancel handlers read mListener when they fire, so setListener may be
        // called after construction, and the listener hears about either way of closing.
        dialog = new AlertDialogWrapper.DialogBuilderWrapper(activity)
                .setTitle("恭喜获得任务奖励")
                .setView(view)
                .setButtonId(R.string.readpage_button_obtain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onRewardDismissed();
                        }
                    }
                })
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onRewardDismissed();
                        }
                    }
                }).create();
    }

    public void setListener(RewardListener listener) {
        mListener = listener;
    }

    public void showRewards(int coupons, int experiences, List<String> texts) {
        // With fewer than two texts, both task lines are skipped; an empty text leaves its line at
        // whatever visibility the layout gives it.
        if (texts != null && texts.size() >= 2) {
            if (!ChannelUtils.isEmpty(texts.get(0))) {
                task1Text.setText(texts.get(0));
                task1Text.setVisibility(View.VISIBLE);
                // 设置checkbox图标
                Drawable drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.checkbox_on);
                // Sized to 20 dp square, because setCompoundDrawables draws with the drawable's
                // own bounds.
                drawable.setBounds(0, 0, ChannelUtils.dp2px(20.0f), ChannelUtils.dp2px(20.0f));
                task1Text.setCompoundDrawables(drawable, null, null, null);
            }
            if (!ChannelUtils.isEmpty(texts.get(1))) {
                task2Text.setText(texts.get(1));
                task2Text.setVisibility(View.VISIBLE);
                // 设置checkbox图标
                Drawable drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.checkbox_on);
                drawable.setBounds(0, 0, ChannelUtils.dp2px(20.0f), ChannelUtils.dp2px(20.0f));
                task2Text.setCompoundDrawables(drawable, null, null, null);
            }
        }

        // Each label is a plain string resource with the number appended, for example the coupon
        // label followed by 15.
        couponText.setText(BaseApplication.getContext().getString(R.string.readtask_reward_coupons) + coupons);
        experienceText.setText(BaseApplication.getContext().getString(R.string.readtask_reward_experiences) + experiences);

        dialog.show();
        // The flag is set after show, so it records only a showing that has actually been made.
        mRewarded = true;
    }

    public boolean isRewarded() {
        return mRewarded;
    }

    public interface RewardListener {
        void onRewardDismissed();
    }
}
