// Stand-in for the instant-messaging service's custom-message hub: it keeps the card listener; no messages are delivered here.
package com.galmenix.android.sdk.module.message;

public class CustomMessage {
    private static final CustomMessage INSTANCE = new CustomMessage();
    private OnMessageListener mCardListener;

    public static CustomMessage getInstance() {
        return INSTANCE;
    }

    public void addCardListener(OnMessageListener listener) {
        mCardListener = listener;
    }

    public void clearCardListener() {
        mCardListener = null;
    }
}
