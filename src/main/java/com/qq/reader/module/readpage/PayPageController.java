/*
 * Keeps the pay page's state in a PayPageState and routes input and actions by that state code.
 * setStateCode records the previous code and notifies the PayPageListener, and dispatchState turns
 * the current code into the matching listener click. onTouchEvent and onKeyEvent decide from the
 * code whether an event is handled here. The optional OnlinePayPageInfoView supplies button hit
 * tests and is redrawn through the view helpers, while handleMessage, reached through the
 * MessageHandler, forwards one message code to the PayMessageListener.
 */
package com.qq.reader.module.readpage;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.qq.reader.common.protocol.ReadOnline;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.utils.MessageHandler;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.view.animation.AnimationProvider;

public class PayPageController implements Handler.Callback {
    private OnlinePayPageInfoView payView;

    private PayPageController.PayPageListener listener = null;

    private PayMessageListener messageListener = null;
    /**
     * Replaced as a whole by initState; STATE_NONE (999) means no pay page is active.
     */
    private PayPageController.PayPageState state;

    /**
     * Delivers messages to handleMessage on this controller.
     */
    private MessageHandler handler = new MessageHandler(this);

    public void setPayPageView(OnlinePayPageInfoView view) {
        payView = view;
    }

    /**
     * This and the other view helpers do nothing while no view is set.
     */
    public void setViewTextColor(int color) {
        if (payView != null) {
            payView.setTextColor(color);
        }
    }

    public void resetView() {
        if (payView != null) {
            payView.reset();
        }
    }

    public void invalidateView() {
        if (payView != null) {
            payView.invalidate();
        }
    }

    public PayPageController() {
        initState();
    }

    /**
     * Discards every stored field, price, result and retry count included, without notifying the
     * listener.
     */
    public void initState() {
        state = new PayPageState();
    }

    public PayPageController.PayPageState getState() {
        return state;
    }

    public void setListener(PayPageController.PayPageListener l) {
        listener = l;
    }

    /**
     * True for any code other than 999, the STATE_NONE value.
     */
    public boolean isActive() {
        return getCurrentState() != 999;
    }

    /**
     * Acts only from STATE_NONE, writing code 1007 straight into the field and bypassing setState,
     * so previousState keeps its value and the listener is not told.
     */
    public void markPendingPay() {
        if (state.state == PayPageState.STATE_NONE) {
            state.state = 1007;
        }
    }

    /**
     * Ignores a repeat of the current code. From 999, setStateCode(1003) stores previous 999 and
     * current 1003 and calls onStateChanged once; a second setStateCode(1003) does nothing.
     */
    public void setStateCode(int msg) {
        if (this.state.state != msg) {
            this.state.setState(msg);
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    /** Tells the listener the state again, so the page of the state is shown. */
    public void announceState() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }

    public int getCurrentState() {
        return state.getState();
    }

    public int getPreviousState() {
        return state.getPreviousState();
    }

    /**
     * Maps the login, pending pay, buy processing, download, coupon and charge codes to their
     * listener callbacks; any other code, or a missing listener, leads to no call.
     */
    public void dispatchState() {
        int curr = state.getState();
        switch (curr) {
            case PayPageState.STATE_LOGIN:
                if (listener != null) {
                    listener.onLoginClick();
                }
                break;
            case PayPageState.STATE_PENDING_PAY:
                if (listener != null) {
                    listener.onSubscribeClick();
                }
                break;
            case PayPageState.STATE_BUY_PROCESSING:
                if (listener != null) {
                    listener.onBuyProcessing();
                }
                break;
            case PayPageState.STATE_DOWNLOAD:
                if (listener != null) {
                    listener.onDownloadClick();
                }
                break;
            case PayPageState.STATE_COUPON:
                if (listener != null) {
                    listener.onCouponClick();
                }
                break;
            case PayPageState.STATE_CHARGE:
                if (listener != null) {
                    listener.onChargeClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Code 999 returns false, and 1000 returns true unless provider is animating. Login, charge,
     * coupon, download and 1008 return false, and any code not listed returns true.
     */
    public boolean onTouchEvent(MotionEvent ev, AnimationProvider provider) {
        switch (state.getState()) {
            case 999:
                return false;
            case 1000:
                return !provider.isAnimating();
            case PayPageState.STATE_LOGIN:
            case PayPageState.STATE_CHARGE:
            case PayPageState.STATE_COUPON:
            case PayPageState.STATE_DOWNLOAD:
            case 1008:
                break;
            // In these two codes a touch on a view button returns true for every action, but only
            // ACTION_UP with a listener reports the button; a miss or a missing view falls through
            // to false.
            case PayPageState.STATE_PENDING_PAY:
            case PayPageState.STATE_BUY_PROCESSING:
                if (payView != null) {
                    int id = payView.getClickedButton(ev);
                    int action = ev.getAction();
                    int btnType = -1;
                    // Ids 1000 to 1006 pass through unchanged and any other id is reported as -1,
                    // so a button id 1010 reaches onPayOptionClick as -1.
                    if (id != -1) {
                        if (action == MotionEvent.ACTION_UP && listener != null) {
                            switch (id) {
                                case 1000:
                                    btnType = 1000;
                                    break;
                                case 1001:
                                    btnType = 1001;
                                    break;
                                case 1002:
                                    btnType = 1002;
                                    break;
                                case 1003:
                                    btnType = 1003;
                                    break;
                                case 1004:
                                    btnType = 1004;
                                    break;
                                case 1005:
                                    btnType = 1005;
                                    break;
                                case 1006:
                                    btnType = 1006;
                                    break;
                                default:
                                    break;
                            }
                            listener.onPayOptionClick(btnType);
                        }
                        return true;
                    }
                }
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Only code 1000 handles keys, and every other code returns false. In 1000, back returns the
     * listener's answer, or true without a listener; volume keys return false when volume page
     * turning is off; all other keys return true.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (state.getState()) {
            case 999:
                return false;
            case 1000:
                break;
            default:
                return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (listener != null) {
                    return listener.onBackKeyPressed();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!ReaderSettings.isVolumeTurnPage()) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public static interface PayPageListener {
        void onStateChanged();

        void onDownloadClick();

        void onChargeClick();

        void onCouponClick();

        void onLoginClick();

        void onSubscribeClick();

        void onBuyProcessing();

        void onPayOptionClick(int type);

        boolean onBackKeyPressed();

    }

    /**
     * Holds the state code and the code before it, along with price, discount, chapter, balance
     * and server result fields for the pay page; the constructor's setState call leaves both state
     * and previousState at STATE_NONE.
     */
    public static class PayPageState {
        /**
         * none
         */
        public static final int STATE_NONE = 999;
        /**
         * login
         */
        public static final int STATE_LOGIN = 1001;
        /**
         * pay
         */
        public static final int STATE_PENDING_PAY = 1003;
        /**
         * pay
         */
        public static final int STATE_BUY_PROCESSING = 1009;
        /**
         * download
         */
        public static final int STATE_DOWNLOAD = 1006;
        /**
         * coupon
         */
        public static final int STATE_COUPON = 1005;
        /**
         * charge
         */
        public static final int STATE_CHARGE = 1004;
        private int state = STATE_NONE;
        private String priceText = "";
        private String discountText = "";
        /**
         * Defaults to the current page.
         */
        private PageIndex pageIndex = PageIndex.current;
        private ReadOnline.ReadOnlineResult readOnlineResult;

        private int previousState = STATE_NONE;

        private String payMessage = "";

        private int retryCount;

        private String pendingText;

        private String chapterName = "";

        private int chapterId;

        private String uuid;

        private int chapterTotal;

        private String adInfo;

        public PayPageState() {
            setState(STATE_NONE);
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setChapterTotal(int chapterTotal) {
            this.chapterTotal = chapterTotal;
        }

        public void setAdInfo(String adInfo) {
            this.adInfo = adInfo;
        }

        /** The label the screen gives the page's button (buy, charge, retry, log in ...). */
        public String getAdInfo() {
            return adInfo;
        }

        public String getPayMessage() {
            return payMessage;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setPayMessage(String pMessage) {
            payMessage = pMessage;
        }

        public void setPendingText(String pendingText) {
            this.pendingText = pendingText;
        }

        private int balance;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getState() {
            return state;
        }

        public int getPreviousState() {
            return previousState;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getDiscountText() {
            return discountText;
        }

        public ReadOnline.ReadOnlineResult getReadOnlineResult() {
            return readOnlineResult;
        }

        public PageIndex getPageIndex() {
            return pageIndex;
        }

        public void setPriceText(String text) {
            this.priceText = text;
        }

        /**
         * Protected, yet the outer controller calls it, since nested classes share access; each
         * call moves the old code into previousState.
         */
        protected void setState(int newState) {
            previousState = state;
            state = newState;
        }

        public void setDiscountText(String text) {
            this.discountText = text;
        }

        public void setReadOnlineResult(ReadOnline.ReadOnlineResult readOnlineResult) {
            this.readOnlineResult = readOnlineResult;
        }

        public void setPageIndex(PageIndex pageIndex) {
            this.pageIndex = pageIndex;
        }

        /**
         * This and the other result checks return false, or null for the texts, while no
         * ReadOnlineResult is set.
         */
        public boolean isVipResult() {
            return readOnlineResult != null && readOnlineResult.isVip();
        }

        public boolean isFreeResult() {
            return readOnlineResult != null && readOnlineResult.isFree();
        }

        public boolean isLimitedResult() {
            return readOnlineResult != null && readOnlineResult.isLimited();
        }

        public boolean hasUnlockCount() {
            return readOnlineResult != null && readOnlineResult.getUnlockCount() > 0;
        }

        /**
         * Null unless a result is present with a positive unlock count; getCouponText follows the
         * same rule for the coupon count.
         */
        public String getUnlockText() {
            if (readOnlineResult == null || readOnlineResult.getUnlockCount() <= 0) {
                return null;
            }
            return readOnlineResult.getUnlockText();
        }

        public boolean hasCouponCount() {
            return readOnlineResult != null && readOnlineResult.getCouponCount() > 0;
        }

        public String getCouponText() {
            if (readOnlineResult == null || readOnlineResult.getCouponCount() <= 0) {
                return null;
            }
            return readOnlineResult.getCouponText();
        }

        /**
         * Needs a ReadOnlineResult to be set, and reads the coupon amount, not the coupon count
         * that hasCouponCount checks.
         */
        public int getCouponCount() {
            return readOnlineResult.getCouponAmount();
        }

        public String getResultMessage() {
            return readOnlineResult != null
                    ? readOnlineResult.getMessage()
                    : null;
        }
    }

    /**
     * @param ml
     *            the messageListener to set
     */
    public void setMessageListener(PayMessageListener ml) {
        this.messageListener = ml;
    }

    public static interface PayMessageListener {
        /**
         * 收到消息时回调
         *
         * @param msg 消息参数
         */
        public void onMessage(int msg);
    }


    /**
     * Handles only message code 65543, forwarding arg1 to the message listener; every message
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 65543:
                if (messageListener != null) {
                    messageListener.onMessage(msg.arg1);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
