// Stand-in for the instant-messaging service's listener of custom (card) messages.
package com.galmenix.android.sdk.module.message;

public interface OnMessageListener {
    boolean onMessage(Body body, String type);
}
