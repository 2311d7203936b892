/*
 * Draws a pay page straight onto the canvas from the PayPageController's state: up to five centred
 * text lines, then a buy button, but only in the pending-pay and buy-processing states. The
 * button's rectangle is recorded during draw and used by getClickedButton for hit testing, so a
 * touch can hit the button only after a draw. The constructor registers the view with the
 * controller.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;


/**
 * The pay page drawn in place of a chapter that must be bought: the chapter, its price and the
 * controller's message, with a buy button while the page waits for a purchase.
 */
public class OnlinePayPageInfoView extends View {
    /** The id getClickedButton gives for the buy button. */
    public static final int BUTTON_BUY = 1000;

    private final PayPageController controller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled by draw and emptied when no button is shown, so hit tests follow the last drawn
     * layout.
     */
    final RectF buyButton = new RectF();
    private int textColor = 0xFF333333;

    public OnlinePayPageInfoView(Context context, PayPageController controller) {
        super(context);
        this.controller = controller;
        paint.setTextSize(40);
        controller.setPayPageView(this);
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** Forgets the laid-out button until the page is drawn again. */
    public void reset() {
        buyButton.setEmpty();
        invalidate();
    }

    /**
     * This also gates hit testing, so a touch on an old rectangle is ignored once the state has
     * moved on.
     */
    private boolean waitsForPurchase() {
        int state = controller.getCurrentState();
        return state == PayPageController.PayPageState.STATE_PENDING_PAY
                || state == PayPageController.PayPageState.STATE_BUY_PROCESSING;
    }

    /** The lines the page shows for the controller's state. */
    String[] getLines() {
        PayPageController.PayPageState state = controller.getState();
        String chapter = state.getChapterName();
        String message = state.getPayMessage();
        if (TextUtils.isEmpty(message)) {
            message = state.getResultMessage();
        }
        // draw skips empty or null entries, so a missing price or discount text leaves no gap.
        return new String[]{chapter, "本章需付费后阅读", state.getPriceText(), state.getDiscountText(), message};
    }

    public String getButtonText() {
        // Ad info, when present, replaces both fixed labels.
        String label = controller.getState().getAdInfo();
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        return controller.getCurrentState() == PayPageController.PayPageState.STATE_BUY_PROCESSING ? "购买中…" : "购买本章";
    }

    @Override
    public void draw(Canvas canvas) {
        // Falls back to the view's width when the canvas reports a width of 0.
        float width = canvas.getWidth() > 0 ? canvas.getWidth() : getWidth();
        float y = 160;
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        for (String line : getLines()) {
            if (!TextUtils.isEmpty(line)) {
                canvas.drawText(line, width / 2, y, paint);
                // Each drawn line moves y down by 1.8 text sizes; at size 40 that is 72 px, so
                // five lines take y from 160 to 520.
                y += paint.getTextSize() * 1.8f;
            }
        }
        if (waitsForPurchase()) {
            // The button spans the middle half of the width and is 2.5 text sizes tall, starting
            // just below the last drawn line.
            buyButton.set(width / 4, y, width * 3 / 4, y + paint.getTextSize() * 2.5f);
            paint.setColor(0xFFE8553E);
            canvas.drawRoundRect(buyButton, 16, 16, paint);
            paint.setColor(0xFFFFFFFF);
            // Setting the baseline a third of the text size below the button's centre puts the
            // centred label roughly in the middle vertically.
            canvas.drawText(getButtonText(), buyButton.centerX(), buyButton.centerY() + paint.getTextSize() / 3, paint);
        } else {
            buyButton.setEmpty();
        }
    }

    /** The id of the button under the touch, -1 for none. */
    public int getClickedButton(MotionEvent event) {
        return waitsForPurchase() && buyButton.contains(event.getX(), event.getY()) ? BUTTON_BUY : -1;
    }
}
