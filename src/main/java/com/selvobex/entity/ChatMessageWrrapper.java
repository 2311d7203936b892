/*
 * Pairs one page's ChatMessageEntity list with its PageEntity. Both fields are only read here, so
 * deserialization fills them.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * One page of chat messages: the message list and its page.
 */
public class ChatMessageWrrapper {
    private List<ChatMessageEntity> dataList;
    private PageEntity page;

    public List<ChatMessageEntity> getDataList() {
        return dataList;
    }

    public PageEntity getPage() {
        return page;
    }
}
