/*
 * Models one chat message for a multi-type list adapter. getItemType maps the fromSelef flag to
 * SENDMESSAGE or FROMMESSAGE, and the adapter uses that value to choose a layout for each message.
 * The flag defaults to false, which gives FROMMESSAGE, so setFromSelef(true) must be called before
 * the item is shown for sent messages. Several fields are typed Object and pass through whatever
 * value they hold, so callers must cast them.
 */
package com.selvobex.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatMessageEntity implements MultiItemEntity {

    /**
     * 发送消息
     */
    public static final int SENDMESSAGE = 2;
    /**
     * 收到消息
     */
    public static final int FROMMESSAGE = 1;

    private String addTime;
    private int linkId;
    private int fromId;
    private int toId;
    /**
     * readTime, like the other Object-typed fields, keeps whatever value it is given, with no
     * conversion in this class.
     */
    private Object readTime;
    private String fromAvatar;
    private Object fromSignature;
    private Object toAvatar;
    private Object toSignature;
    private Object isFriend;
    private String fromName;
    private String toName;
    private int status;
    private Object linkName;
    private int id;
    private int type;
    private String content;
    /**
     * fromUserType is public and has no accessor, unlike the private fields around it, so it is
     * read and written directly.
     */
    public int fromUserType;
    /**
     * Marks whether the current user sent this message; it drives getItemType and is not derived
     * from fromId or toId.
     */
    private boolean fromSelef;

    public void setFromSelef(boolean fromSelef) {
        this.fromSelef = fromSelef;
    }

    public boolean isFromSelef() {
        return fromSelef;
    }

    @Override
    public int getItemType() {
        // For example, after setFromSelef(true) this returns 2, and otherwise it returns 1. The
        // two values must stay distinct because layouts are keyed on them.
        return fromSelef ? SENDMESSAGE : FROMMESSAGE;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public Object getReadTime() {
        return readTime;
    }

    public void setReadTime(Object readTime) {
        this.readTime = readTime;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public Object getFromSignature() {
        return fromSignature;
    }

    public void setFromSignature(Object fromSignature) {
        this.fromSignature = fromSignature;
    }

    public Object getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(Object toAvatar) {
        this.toAvatar = toAvatar;
    }

    public Object getToSignature() {
        return toSignature;
    }

    public void setToSignature(Object toSignature) {
        this.toSignature = toSignature;
    }

    public Object getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Object isFriend) {
        this.isFriend = isFriend;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getLinkName() {
        return linkName;
    }

    public void setLinkName(Object linkName) {
        this.linkName = linkName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
