/*
 * Shows a timed, multi-step reward dialog that offers a new reader book coupons from an author,
 * and lets them claim the coupons with one network request. The constructor reads the reward
 * values from a Bundle, fills the views and schedules delayed handler messages that reveal the
 * first two layout parts. Tapping the receive button submits an ObtainNewUserBenefitTask. Its
 * callbacks post state messages to RewardHandler, which updates the views on the handler's thread.
 * show, dismiss and onResume act only while the owning activity is not finishing.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.widget.Toast;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.monitor.v1.ShownEvent;
import com.qq.reader.common.readertask.protocol.ObtainNewUserBenefitTask;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.imageloader.core.DisplayOptions2;
import com.qq.reader.core.imageloader.core.ImageLoader;
import com.qq.reader.core.imageloader.core.display.CircleColorDisplayer;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserRewardDialog extends BaseDialog {
    /**
     * These five codes are the message "what" values that RewardHandler switches on; they only
     * need to differ from each other.
     */
    private static final int STATE_PART_ONE = 10004002;
    private static final int STATE_PART_TWO = 10004003;
    private static final int STATE_PART_THREE = 10004004;
    private static final int STATE_RECEIVE_BENEFIT = 10004010;
    private static final int STATE_RECEIVE_BENEFIT_ERROR = 10004011;
    private Activity activity;

    private LinearLayout partOneLayout;
    private LinearLayout partTwoLayout;
    private LinearLayout partThreeLayout;

    private ImageView avatarView1;
    private ImageView avatarView2;
    private ImageView avatarView3;

    private TextView introText;
    private TextView couponsText;
    private TextView couponsIntroText;
    private TextView resultText;
    private TextView receiveButton;
    private ImageView closeButton;

    private int bills; //赠送的书券数量
    private String authorName;
    private String authorAvatar;
    /**
     * billsDays is formatted into the coupon intro text, and billsCid is used only as the chapter
     * id of the shown event.
     */
    private int billsDays;
    private int billsCid;

    private String bookId; //当前书籍bid参数

    /**
     * The time is taken at construction, so the shown event's start time is when the dialog was
     * built, not when it became visible.
     */
    private long startTime;
    /**
     * A no-argument Handler binds to the looper of the thread running the constructor, so the
     * network callbacks can post view updates back to it.
     */
    private final RewardHandler handler = new RewardHandler();

    public NewUserRewardDialog(Activity activity, Bundle bundle) {
        this.activity = activity;
        bills = bundle.getInt("NEW_USER_REWARD_BILLS");
        authorName = bundle.getString("NEW_USER_REWARD_AUTHOR_NAME");
        authorAvatar = bundle.getString("NEW_USER_REWARD_AUTHOR_AVATOR");
        billsDays = bundle.getInt("NEW_USER_REWARD_BILLS_DAYS");
        billsCid = bundle.getInt("NEW_USER_REWARD_BILLS_CID");
        bookId = bundle.getString("NEW_USER_REWARD_BID");
        startTime = System.currentTimeMillis();
        // The views are looked up and wired only when the inherited dialog is still null after
        // construction starts; otherwise only the dim flag below is applied.
        if(null == dialog) {
            createDialog(activity, null, R.layout.reader_reward_dialog_layout, 1, true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);

            partOneLayout = dialog.findViewById(R.id.reward_layout_part_one);
            partTwoLayout = dialog.findViewById(R.id.reward_layout_part_two);
            partThreeLayout = dialog.findViewById(R.id.reward_layout_part_three);

            avatarView1 =  dialog.findViewById(R.id.iv_author_avator1);
            avatarView2 =  dialog.findViewById(R.id.iv_author_avator2);
            avatarView3 =  dialog.findViewById(R.id.iv_author_avator3);

            introText = dialog.findViewById(R.id.tv_intro);
            couponsText = dialog.findViewById(R.id.tv_book_coupons);
            couponsIntroText = dialog.findViewById(R.id.tv_book_coupons_intro);
            resultText = dialog.findViewById(R.id.tv_reward_result);
            receiveButton = dialog.findViewById(R.id.btn_receive);

            receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling before the request stops repeated taps from submitting several
                    // tasks; only STATE_RECEIVE_BENEFIT_ERROR enables the button again.
                    receiveButton.setEnabled(false);
                    receiveBenefit();
                }
            });

            // The same author avatar URL goes into the avatar view of each of the three parts, so
            // every step shows the same picture.
            loadAvatar(avatarView1, authorAvatar);
            loadAvatar(avatarView2, authorAvatar);
            loadAvatar(avatarView3, authorAvatar);

            // bills/100 is integer division: 250 coupons reads as a 2-yuan gift here, while
            // couponsText below shows the raw 250.
            introText.setText(Html.fromHtml("" + LoginManager.getCurrentState().getUserName()+ "" + authorName + "，很高兴你喜欢我的书，送你<font color = '#FF9933'>"+(bills/100)+"元礼包</font>，可以购买付费章节~"));
            couponsText.setText(bills+"");
            couponsIntroText.setText(String.format(activity.getString(R.string.pay_edu_dialog_intro2), billsDays));
            resultText.setText(activity.getString(R.string.pay_edu_dialog_intro3));

            // Part one appears after 350 ms, and part two together with the close button after
            // 1000 ms; part three waits for a successful claim.
            handler.sendEmptyMessageDelayed(STATE_PART_ONE, 350);
            handler.sendEmptyMessageDelayed(STATE_PART_TWO, 1000);
            closeButton = dialog.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void receiveBenefit() {
        ReaderProtocolJSONTask task = new ObtainNewUserBenefitTask();
        task.registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask readerProtocolTask, String response, long size) {
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    // optInt returns 0 when "code" is absent, so such a response takes the success
                    // branch.
                    if (code == 0) {
                        // The reward flag is saved before any UI message is posted, so it is
                        // stored even if the dialog is already gone.
                        com.qq.reader.common.utils.ReaderSettings.setNewUserReward(true);
                        handler.sendEmptyMessage(STATE_RECEIVE_BENEFIT);
                        // On success the button is marked as already obtained first, and then part
                        // three is revealed.
                        handler.sendEmptyMessage(STATE_PART_THREE);
                    } else {
                        String errorMsg = json.optString("msg");
                        final Message message = new Message();
                        message.what = STATE_RECEIVE_BENEFIT_ERROR;
                        message.obj = errorMsg;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ReaderProtocolTask readerProtocolTask, Exception e) {
                // An empty message text makes the handler re-enable the button without showing a
                // toast.
                final Message message = new Message();
                message.what = STATE_RECEIVE_BENEFIT_ERROR;
                message.obj = "";
                handler.sendMessage(message);
            }
        });
        ReaderTaskManager.getInstance().submit(task);
    }

    private void loadAvatar(ImageView avatarView, String avatarUrl) {
        // With a null or empty URL the view keeps whatever image the layout gave it, and no load
        // is started.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        // The default avatar is used while loading, for an empty URI and on failure; the circle
        // displayer draws the image inside a circle with the login background colour.
        DisplayOptions2 options = new DisplayOptions2.Builder().showImageOnLoading(R.drawable.profile_default_small_avator)
                .showImageForEmptyUri(R.drawable.profile_default_small_avator)
                .showImageOnFail(R.drawable.profile_default_small_avator)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleColorDisplayer(BaseApplication.getContext().getResources().getColor(R.color.profile_avatar_login_circle_bg)))
                .build();
        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, options, 0);
    }

    @Override
    public void show() {
        try {
            // The dialog is shown only for a live activity, and any exception is logged. The shown
            // event below is still built when the check skips showing or show throws.
            if (activity != null && !activity.isFinishing()){
                dialog.show();
            }
        } catch (Exception e) {
            Log.printErrStackTrace("ReaderRewardDialog", e, null, null);
            Log.e("ReaderRewardDialog", e.getMessage());
        }

        //送礼包弹出埋点
        new ShownEvent.ShownEventBuilder("reading_pay")
                .setBookId(bookId)
                .setChapterId(String.valueOf(billsCid))
                .setStartTime(startTime)
                .prepare().build();
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing while the activity is finishing is skipped; exceptions from the
            // superclass are logged by message only.
            if (!activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            Log.e("ReaderRewardDialog", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        // The superclass resume handling runs only while the activity is not finishing.
        if (!activity.isFinishing()) {
            super.onResume();
        }
    }

    //动画部分状态处理
    private class RewardHandler extends Handler {
        public RewardHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every view this switch touches is set in the constructor's view setup, which is
            // where every delayed message is scheduled.
            switch (msg.what) {
                case STATE_PART_ONE:
                    partOneLayout.setVisibility(View.VISIBLE);
                    break;
                case STATE_PART_TWO:
                    partTwoLayout.setVisibility(View.VISIBLE);
                    // The close button becomes visible together with part two, so it cannot be
                    // tapped before the 1000 ms step.
                    closeButton.setVisibility(View.VISIBLE);
                    break;
                case STATE_PART_THREE:
                    partThreeLayout.setVisibility(View.VISIBLE);
                    break;
                case STATE_RECEIVE_BENEFIT:
                    receiveButton.setEnabled(false);
                    receiveButton.setText(R.string.readpage_button_already_obtain);
                    break;
                case STATE_RECEIVE_BENEFIT_ERROR:
                    // Re-enabling lets the user retry the claim; a toast appears only when the
                    // server supplied a non-empty message.
                    receiveButton.setEnabled(true);
                    String errorMsg = (String)msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ReaderToast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
