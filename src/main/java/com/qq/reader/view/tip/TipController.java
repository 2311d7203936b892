/*
 * Wraps one MenuPopup tip of a fixed type. Callers set its size, gravity, margin, message and
 * items, then call show. dismiss tears it down a single time: it closes the popup, sends
 * onDismissRequest to every registered MenuProvider (the popup is the first), drops the popup and
 * items, and reports onHide. Because the popup is nulled, the setters and addItem only work before
 * dismiss.
 */
package com.qq.reader.view.tip;

import android.app.Activity;
import android.content.DialogInterface;

import com.qq.reader.view.MenuPopup;
import com.qq.reader.view.MenuProvider;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class TipController {
    public interface TipCallback {
        void onShow(int type);
        void onHide(int type);
    }

    private MenuPopup popup;
    /**
     * Cleared by the first dismiss and never set back, so a controller serves one tip and is not
     * reused after it closes.
     */
    private boolean active = true;
    /**
     * Providers notified on dismissal; the constructor registers the popup as the first entry.
     */
    private List<MenuProvider> items = new ArrayList<MenuProvider>();
    private int tipType;
    /**
     * Set by show and cleared at the end of dismiss; handleMenuKey reads it.
     */
    private boolean shown;
    private TipCallback listener;

    public TipController(Activity activity, int type) {
        this.tipType = type;
        popup = new MenuPopup(activity);
        // Any closing of the popup routes through dismiss, so items and the listener are notified
        // the same way as an explicit call.
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });
        items.add(popup);
    }

    public void show() {
        // shown and onShow come before popup.show, so they stay in effect even when show throws
        // and the exception is only logged.
        shown = true;
        if (listener != null) {
            listener.onShow(this.tipType);
        }
        try {
            this.popup.show();
        } catch (Exception e) {
            Log.printErrStackTrace("Tip", e, null, null);
            Log.e("Tip", e.getMessage());
        } catch (Error error) {
            Log.printErrStackTrace("Tip", error, null, null);
            Log.e("Tip", error.getMessage());
        }
    }

    public void dismiss() {
        // Runs only once; the popup's dismiss callback re-enters here.
        if (!active) {
            return;
        }
        // Cleared before popup.dismiss so that the re-entrant call from the dismiss listener
        // returns at once.
        active = false;
        try {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        } catch (Exception e) {
            Log.printErrStackTrace("Tip", e, null, null);
            Log.e("Tip", e.getMessage());
        }
        // Must run before reset, which empties the list.
        for (int i = 0; i < items.size(); i++) {
            (items.get(i)).onDismissRequest(this.tipType);
        }
        reset();
        if (listener != null) {
            listener.onHide(this.tipType);
        }
        shown = false;
    }

    private void reset() {
        this.popup = null;
        this.items.clear();
    }

    /**
     * Each setter forwards to the popup, which is null after dismiss.
     */
    public void setWidth(int width) {
        this.popup.setWidth(width);
    }

    public void setHeight(int height) {
        this.popup.setHeight(height);
    }

    public void setGravity(int gravity) {
        this.popup.setGravity(gravity);
    }

    public void setMargin(int height) {
        this.popup.setMargin(height);
    }

    public void setMessage(String text) {
        this.popup.setMessage(text);
    }

    public void setCancelable(boolean cancelable) {
        popup.setCancelable(cancelable);
    }

    /**
     * Every provider is kept for the dismiss notice, but the popup only gets the provider's menu
     * item for this tip type when it is non-null.
     */
    public void addItem(MenuProvider item) {
        this.items.add(item);
        if (item.getMenuItem(this.tipType) != null) {
            this.popup.addItem(item.getMenuItem(this.tipType));
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isShown() {
        return this.shown;
    }

    /** The menu key closes a shown tip; true when it did. */
    public boolean handleMenuKey() {
        if (!shown) {
            return false;
        }
        dismiss();
        return true;
    }

    public void setListener(TipCallback listener) {
        this.listener = listener;
    }
}
