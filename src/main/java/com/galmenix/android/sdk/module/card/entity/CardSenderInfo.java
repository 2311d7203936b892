/*
 * Name and icon of whoever sent a card, kept on a CardAdapterEntity.
 */
package com.galmenix.android.sdk.module.card.entity;

public class CardSenderInfo {
    public String mName;
    public String mIcon;

    public CardSenderInfo(String name, String icon) {
        mName = name;
        mIcon = icon;
    }
}
