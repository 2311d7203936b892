/*
 * Shows a purchase confirmation dialog for one book. It prices the book from the list price, a
 * percentage discount, an optional price cap and an optional coupon, and offers buy, charge or
 * quick-buy actions depending on the user's balance. The constructor builds the view immediately
 * with balances at -1, which puts the dialog into a loading state; show() then either queries the
 * balances or redraws. queryBalance fetches book coins, coupons and the applicable discount coupon
 * in a background task and posts the result through the handler to refreshView, which recomputes
 * payPrice and rebinds both buttons.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.v1.ClickEvent;
import com.qq.reader.common.monitor.v1.MonitorEvent;
import com.qq.reader.common.monitor.v1.ShownEvent;
import com.qq.reader.common.readertask.protocol.QueryUserBalanceTask;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.cservice.buy.task.BuyCallback;
import com.qq.reader.cservice.buy.task.BuyTask;
import com.qq.reader.module.readpage.GuideDialogFactory;
import com.qq.reader.readsdk.R;
import com.qq.reader.widget.BaseCooprateLoading;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

public class BookBuyDialog {
    Activity activity;
    Handler handler;
    String bookId;
    String bookName;
    int price;
    /**
     * Percentage of the price actually charged; 100 or more, with no cap and no coupon, means no
     * discount is shown.
     */
    int discountRate;
    String discountMsg;
    /**
     * Upper bound on the discounted price in book coins; applied only when positive and lower than
     * the discounted price, in which case discountLimitMsg replaces discountMsg.
     */
    int discountLimit;
    String discountLimitMsg;
    String buyParams;
    int buyFlag;
    /**
     * Holds the inflated content; buildView installs it and refreshView looks its child views up
     * again by id.
     */
    DialogHandle alertDialog;
    /**
     * Amount the user will pay after discount, cap and coupon; recomputed by buildView and
     * refreshView and read by buy() and by the quick-buy shortfall.
     */
    int payPrice;

    public BookBuyDialog(Activity activity, Handler handler, String bookId, String bookName, int price, int discountRate,
            String discountMsg, int discountLimit, String discountLimitMsg, String buyParams, int buyFlag) {
        this.activity = activity;
        this.handler = handler;
        this.bookId = bookId;
        this.bookName = bookName;
        this.price = price;
        this.discountRate = discountRate;
        this.discountMsg = discountMsg;
        this.discountLimit = discountLimit;
        this.discountLimitMsg = discountLimitMsg;
        this.buyParams = buyParams;
        this.buyFlag = buyFlag;
        // Created before buildView runs, since buildView installs its content view into this
        // dialog.
        this.alertDialog = GuideDialogFactory.createDialog(activity, 606, null);
        buildView();
    }

    /**
     * Set only by markCharging, when the user picks the charge button.
     */
    boolean chargeStarted = false;
    /**
     * -1 marks a balance not loaded yet; a negative sum of the two balances is how show, buildView
     * and refreshView detect that state.
     */
    int bookBalance = -1;
    int couponBalance = -1;
    /**
     * Value of the coupon applied to this purchase, taken from the balance query; -1 or 0 means
     * none, and onError resets it to -1.
     */
    int discountCoupon = -1;
    String activityText = null;
    int couponType = -1;			//优惠劵点位
    int activityType = -1;			//活动点位
    private Dialog dialog = null;

    public void show() {
        if (!activity.isFinishing()) {
            alertDialog.show();
            // Both balances start at -1, so the first show queries the server; once loaded,
            // non-negative values only trigger a redraw.
            if (bookBalance + couponBalance < 0) {
                queryBalance();
            } else {
                refreshView();
            }
        }
    }

    /**
     * Hook for subclasses, called with the shortfall in book coins when the quick-buy button is
     * pressed; empty here.
     */
    protected void onQuickBuy(int price) {
    }

    /**
     * Inflates and binds the whole dialog content from the current fields. It is called from the
     * constructor while balances and discountCoupon are still -1, so the balance line is blank
     * with a spinner and the buttons stay in the insufficient-balance layout until refreshView
     * replaces them.
     */
    protected void buildView() {
        if (activity.isFinishing()) return;
        View content = LayoutInflater.from(activity).inflate(R.layout.book_buy_view_new, null);
        TextView discountMsgView = (TextView) content.findViewById(R.id.book_discount_msg);
        TextView priceOriginView = (TextView) content.findViewById(R.id.tv_origin_price);
        TextView priceshowView = (TextView) content.findViewById(R.id.tv_price);
        BaseCooprateLoading loadingView = (BaseCooprateLoading) content.findViewById(R.id.pb_user_balance);
        payPrice = price;
        // No discount at all: hide the discount message and the struck-through original price.
        if (discountRate >= 100 && discountLimit <= 0 && discountCoupon <= 0) {
            discountMsgView.setVisibility(View.GONE);
            priceOriginView.setVisibility(View.GONE);
            priceshowView.setText(String.valueOf(price));
        } else {
            // Integer arithmetic truncates: price 99 at rate 85 gives 8415 / 100 = 84.
            payPrice = price * discountRate / 100;
            // The cap wins only when it is lower: price 100 at rate 80 gives 80, and a cap of 70
            // lowers it to 70 and swaps in the cap message.
            if (discountLimit > 0 && discountLimit < payPrice) {
                payPrice = discountLimit;
                discountMsg = discountLimitMsg;
            }
            // The coupon is subtracted and the result clamped at 0: with payPrice 70, a 30 coupon
            // leaves 40 and a reduce message, while a 90 coupon leaves 0 and a gift message.
            if (discountCoupon > 0) {
                int cost = discountCoupon - payPrice;
                payPrice = payPrice - discountCoupon;
                if (payPrice < 0) {
                    payPrice = 0;
                }
                if (payPrice == 0) {
                    discountMsg = "特享送" + discountCoupon + "书券";
                } else {
                    discountMsg = "特享立减" + discountCoupon + "书券";
                }
            }
            if (!TextUtils.isEmpty(discountMsg)) {
                discountMsgView.setText("(" + discountMsg + ")");
                discountMsgView.setVisibility(View.VISIBLE);
            } else {
                discountMsgView.setVisibility(View.GONE);
            }
            priceshowView.setText(String.valueOf(payPrice));
            // Original price, with a strikethrough over its full text, shown next to the
            // discounted price.
            String priceTextOrigin = String.valueOf(price) + "书币";
            SpannableString spannableString = new SpannableString(priceTextOrigin);
            spannableString.setSpan(new StrikethroughSpan(), 0, priceTextOrigin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceOriginView.setVisibility(View.VISIBLE);
            priceOriginView.setText(spannableString);
        }

        String nameText = BaseApplication.getContext().getResources().getString(R.string.buy_book_name);
        TextView nameView = ((TextView) content.findViewById(R.id.book_name));
        nameView.setText(String.format(nameText, bookName));
        // The applied coupon counts toward the coupon balance that is shown and used in the
        // comparison below.
        if (discountCoupon > 0) {
            couponBalance += discountCoupon;
        }
        int totalBalance = bookBalance + couponBalance;
        String bannanceText = bookBalance + "书币 + " + couponBalance + "书券";
        // A negative total means balances are unknown, so the spinner replaces the -1 values.
        if (totalBalance < 0) {
            loadingView.setVisibility(View.VISIBLE);
            bannanceText = "";
        } else {
            loadingView.setVisibility(View.GONE);
        }
        ((TextView) content.findViewById(R.id.tv_user_balance)).setText(bannanceText);
        alertDialog.setContentView(content);
        alertDialog.setTitle(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_buy));
        Button confirm = (Button) content.findViewById(R.id.btn_buy_confirm);
        TextView tip = (TextView) content.findViewById(R.id.btn_buy_tip);
        View cancel = content.findViewById(R.id.btn_buy_cancel_layout);
        TextView cancelText = (TextView) content.findViewById(R.id.btn_buy_cancel);
        View loading = content.findViewById(R.id.btn_buy_cancel_loading);
        // Insufficient balance; this also covers the unloaded state, since a negative total is
        // below any non-negative price.
        if (totalBalance < payPrice) {
            confirm.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_buy_balance_insufficient));
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    markCharging();
                    reportEventWithExts("charge", discountCoupon > 0 ? "1" : "0", TextUtils.isEmpty(ChannelUtils.getTipText(LoginManager.getCurrentState())) ? "0" : "1");
                }
            });
            // Optional channel tip under the buttons, shown only when it is non-empty for the
            // current login state.
            String tipText = ChannelUtils.getTipText(LoginManager.getCurrentState());
            if (!TextUtils.isEmpty(tipText)) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(tipText);
            }
            // Balances still loading: the secondary button shows a spinner and only explains via a
            // toast instead of starting a quick buy.
            if (totalBalance < 0) {
                cancelText.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_buy_balance_insufficient2));
                loading.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showToast(R.string.alert_dialog_buy_balance_insufficient2_toast);
                        reportEventWithExts("quickbuy", discountCoupon > 0 ? "1" : "0", TextUtils.isEmpty(ChannelUtils.getTipText(LoginManager.getCurrentState())) ? "0" : "1");
                    }
                });
            } else {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(BaseApplication.getContext().getResources()
                        .getString(R.string.alert_dialog_buy_balance_insufficient2));
                // Shortfall appended in 10dp text: payPrice 40 with a total balance of 15 gives
                // "（25书币）".
                String chapterCountStr = "（" + (payPrice - totalBalance) + "书币）";
                SpannableString spannableString2 = new SpannableString(chapterCountStr);
                spannableString2.setSpan(new AbsoluteSizeSpan(10, true), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString2);
                cancelText.setText(spannableStringBuilder);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Passes the same shortfall, 25 in the example above.
                        onQuickBuy(payPrice - totalBalance);
                    }
                });
            }
        } else {
            // Enough balance: confirm buys and the secondary button just closes the dialog.
            confirm.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_buy_confirm));
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    buy();
                    reportEventWithExt1("buy", discountCoupon > 0 ? "1" : "0");
                }
            });
            cancelText.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_cancel));
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Rebinds the already-shown dialog after balances arrive, repeating buildView's price
     * calculation and switching the buttons between buy and charge/quick-buy. It does nothing
     * unless the dialog is showing, because the views are looked up on it.
     */
    protected void refreshView() {
        if (activity.isFinishing()) return;
        if (alertDialog != null && alertDialog.isShowing()) {
            TextView cost = (TextView) alertDialog.findViewById(R.id.tv_user_balance);
            TextView disCountMsgTextView = (TextView) alertDialog.findViewById(R.id.book_discount_msg);
            TextView priceOrginTextView = (TextView) alertDialog.findViewById(R.id.tv_origin_price);
            TextView priceTextView = (TextView) alertDialog.findViewById(R.id.tv_price);
            if (cost != null) {
                // Replaces the blank loading text with the loaded balances and clears the spinners
                // and tip, so the branch below decides afresh what to show.
                cost.setText(bookBalance + "书币 + " + couponBalance + "书券");
            }
            BaseCooprateLoading loading = (BaseCooprateLoading) alertDialog.findViewById(R.id.pb_user_balance);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            Button confirm = (Button) alertDialog.findViewById(R.id.btn_buy_confirm);
            TextView tip = (TextView) alertDialog.findViewById(R.id.btn_buy_tip);
            View cancel = alertDialog.findViewById(R.id.btn_buy_cancel_layout);
            TextView cancelText = (TextView) alertDialog.findViewById(R.id.btn_buy_cancel);
            View cancelLoading = alertDialog.findViewById(R.id.btn_buy_cancel_loading);
            if (tip != null) {
                tip.setVisibility(View.GONE);
            }
            if (cancelLoading != null) {
                cancelLoading.setVisibility(View.GONE);
            }
            // Without both buttons there is nothing to rebind, so the price area is left as
            // buildView drew it.
            if (confirm == null || cancelText == null) {
                return;
            }
            // Recomputed from the list price each time, so repeated refreshes do not compound
            // discounts.
            payPrice = price;
            if (discountRate >= 100 && discountLimit <= 0 && discountCoupon <= 0) {
                disCountMsgTextView.setVisibility(View.GONE);
                priceOrginTextView.setVisibility(View.GONE);
                priceTextView.setText(String.valueOf(price));
            } else {
                payPrice = price * discountRate / 100;
                if (discountLimit > 0 && discountLimit < payPrice) {
                    payPrice = discountLimit;
                    discountMsg = discountLimitMsg;
                }
                // Part of the coupon left over after covering the whole price: payPrice 70 with a
                // 90 coupon leaves 20, which is added to the displayed coupon balance below.
                int cost_tmp = 0;
                if (discountCoupon > 0) {
                    cost_tmp = discountCoupon - payPrice;
                    if (cost_tmp < 0) {
                        cost_tmp = 0;
                    }
                    payPrice = payPrice - discountCoupon;
                    if (payPrice < 0) {
                        payPrice = 0;
                    }
                    if (payPrice == 0) {
                        discountMsg = "特享送" + discountCoupon + "书券";
                    } else {
                        discountMsg = "特享立减" + discountCoupon + "书券";
                    }
                    // Reports that a coupon was applied, tagged with the coupon position type from
                    // the balance query.
                    reportChargeValue(couponType);
                }
                if (!TextUtils.isEmpty(discountMsg)) {
                    disCountMsgTextView.setText("(" + discountMsg + ")");
                    disCountMsgTextView.setVisibility(View.VISIBLE);
                } else {
                    disCountMsgTextView.setVisibility(View.GONE);
                }
                if (cost_tmp > 0) {
                    cost.setText(bookBalance + "书币 + " + (couponBalance + cost_tmp) + "书券");
                }
                priceTextView.setText(String.valueOf(payPrice));
                String priceTextOrigin = String.valueOf(price) + "书币";
                SpannableString spannableString = new SpannableString(priceTextOrigin);
                spannableString.setSpan(new StrikethroughSpan(), 0, priceTextOrigin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceOrginTextView.setVisibility(View.VISIBLE);
                priceOrginTextView.setText(spannableString);
            }
            
            // Final so the click listeners below can capture it for the shortfall.
            final int totalBalance = bookBalance + couponBalance;
            // A negative total is also routed to the buy layout; buy() checks the balance again
            // and returns without starting a task when it is insufficient or negative.
            if (totalBalance < 0 || totalBalance >= payPrice) {
                confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        buy();
                        reportEventWithExt1("buy", discountCoupon > 0 ? "1" : "0");
                    }
                });
                confirm.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_buy_confirm));
                cancelText.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_cancel));
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                reportEvent("buy");
            } else {
                // 余额不足
                if (cost != null) {
                    // Appends the insufficient-balance marker to whatever balance text was set
                    // above, including the leftover-coupon variant.
                    cost.setText(cost.getText() + "（余额不足）");
                }
                // Promotional text from the balance query is shown only in the insufficient case,
                // in the landscape or portrait info area chosen by the current orientation, and
                // its display is reported with origin 4.
                if (!ChannelUtils.isEmpty(activityText)) {
                    View layout = null;
                    TextView textView = null;
                    if (BaseApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        layout = alertDialog.findViewById(R.id.activity_info_land);
                        textView = (TextView) alertDialog.findViewById(R.id.activity_text_land);
                    } else {
                        layout = alertDialog.findViewById(R.id.activity_info);
                        textView = (TextView) alertDialog.findViewById(R.id.activity_text);
                    }
                    layout.setVisibility(View.VISIBLE);
                    textView.setText(activityText);
                    textView.setVisibility(View.VISIBLE);
                    Map<String, String> statParams = new HashMap<String, String>();
                    statParams.put("origin", "4");
                    EventLogger.report("event_A202", statParams);
                }
                confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        markCharging();
                        reportEventWithExts("charge", discountCoupon > 0 ? "1" : "0", TextUtils.isEmpty(ChannelUtils.getTipText(LoginManager.getCurrentState())) ? "0" : "1");
                    }
                });
                confirm.setText(BaseApplication.getContext().getResources().getString(R.string.alert_dialog_buy_balance_insufficient));
                reportEvent("charge");
                String tipText = ChannelUtils.getTipText(LoginManager.getCurrentState());
                if (!TextUtils.isEmpty(tipText)) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(tipText);
                    // Tip display is reported with the activity position type.
                    reportChargeValue(activityType);
                }
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(BaseApplication.getContext().getResources()
                        .getString(R.string.alert_dialog_buy_balance_insufficient2));
                String chapterCountStr = "（" + (payPrice - totalBalance) + "书币）";
                SpannableString spannableString2 = new SpannableString(chapterCountStr);
                spannableString2.setSpan(new AbsoluteSizeSpan(10, true), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString2);
                cancelText.setText(spannableStringBuilder);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        onQuickBuy(payPrice - totalBalance);
                        reportEventWithExts("quickbuy", discountCoupon > 0 ? "1" : "0", TextUtils.isEmpty(ChannelUtils.getTipText(LoginManager.getCurrentState())) ? "0" : "1");
                    }
                });
                // Shown events named buy, charge and quickbuy record which layout was displayed;
                // click events with the same names are sent from the listeners.
                reportEvent("quickbuy");
            }
        }
    }

    protected void markCharging() {
        chargeStarted = true;
    }

    /**
     * Starts the purchase only when the combined balance covers payPrice and neither value is
     * negative; otherwise it logs and returns. The coupon flag is set only when a discount coupon
     * applies, and the activity gets the result only if it implements BuyCallback.
     */
    protected void buy() {
        int balance = bookBalance + couponBalance;
        if (balance < payPrice || balance < 0 || payPrice < 0) {
            Log.e("goBuy", "balance insufficient");
            return;
        }
        BuyTask buy = new BuyTask(activity, bookId);
        buy.setBuyParams(buyParams);
        if (discountCoupon > 0) {
            buy.setCoupon(true);
        }
        buy.setBuyFlag(buyFlag);
        if (activity instanceof BuyCallback) {
            buy.setCallback((BuyCallback) activity);
        }
        buy.start();
    }

    protected void queryBalance() {
        QueryUserBalanceTask task = new QueryUserBalanceTask(new QueryUserBalanceTask.BalanceCallback() {

            @Override
            public void onBalanceLoaded(final int balance, final int couponbalance, final int discountCoupon, final int couponUseType, 
                    final String activityText, final int couponType, final int activityType) {
                // Posting to the handler makes the fields get written, and refreshView run, on the
                // handler's thread rather than the task's.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        bookBalance = balance;
                        couponBalance = couponbalance;
                        BookBuyDialog.this.activityText = activityText;
                        BookBuyDialog.this.discountCoupon = discountCoupon;		//使用的优惠劵
                        BookBuyDialog.this.couponType = couponType;
                        BookBuyDialog.this.activityType = activityType;
                        refreshView();
                    }
                });
            }

            @Override
            public void onError() {
                // On failure only the coupon is cleared; the balances stay at -1, so the dialog
                // keeps its loading state and the next show queries again.
                BookBuyDialog.this.discountCoupon = -1;
            }
        });
        ReaderTaskManager.getInstance().submit(task);
    }

    /**
     * Posted through the handler, so callers need not be on the UI thread.
     */
    protected void showToast(final int strId) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                ReaderToast.makeText(activity, strId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shown event carrying a position type as its data type, timestamped with the current time.
     */
    public void reportChargeValue(int type) {
        new ShownEvent.ShownEventBuilder("buydialog").setDataType("" + type).setTime(System.currentTimeMillis()).setBookId(bookId).build().commit();
    }

    public void reportEvent(String ext1) {
        new ShownEvent.ShownEventBuilder("buydialog").setActionId(ext1).setBookId(bookId).build().commit();
    }

    public void reportEventWithExt1(String eventCode, String ext1) {
        reportEventWithExts(eventCode, ext1, null);
    }

    /**
     * Click event whose extras are added only when non-null; callers pass in ext1 whether a coupon
     * applied and in ext2 whether a channel tip exists.
     */
    public void reportEventWithExts(String eventCode, String ext1, String ext2) {
        MonitorEvent.MonitorEventBuilder forEvent = new ClickEvent.ClickEventBuilder("buydialog").setBookId(bookId).setActionId(eventCode);
        if (ext1 != null) {
            forEvent.addExtra("ext1", ext1);
        }
        if (ext2 != null) {
            forEvent.addExtra("ext2", ext2);
        }
        forEvent.build().commit();
    }
}
