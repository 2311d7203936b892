/*
 * Plain serializable holder for one card message, as read from the card list reply; all fields are
 * public and set by the parser.
 */
package com.galmenix.android.sdk.module.card.entity;

import java.io.Serializable;

/**
 * A card message as the server sends it; content is JSON whose shape depends on the command.
 */
public class CardMessageInfo implements Serializable {
    public String id;
    public long createTime;
    public String command;
    public String talkName;
    public String talkUserPic;
    public String content;
    public int isSuccess;
    public long patientUuid;
}
