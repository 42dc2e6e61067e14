/*
 * One chat history entry. The adapter reads getItemType to choose a row layout, and msg holds the
 * structured content beside the plain message text.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chat history item (ApiService.getChatHistory); its item type picks the row layout of
 * NewChatAdapter.
 */
public class MsgBean implements MultiItemEntity {
    /**
     * No setter, so it comes only from the parsed history JSON and is 0 if the answer leaves it
     * out.
     */
    private int itemType;
    private String message;
    private String cover;
    private String createtime;
    /**
     * False unless the parsed data sets it, since nothing in this class marks a send as done.
     */
    private boolean sendSuccess;
    private Msg msg;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCover() {
        return cover;
    }

    public String getCreatetime() {
        return createtime;
    }

    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public Msg getMsg() {
        return msg;
    }
}
