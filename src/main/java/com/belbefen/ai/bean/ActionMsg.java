package com.belbefen.ai.bean;

/**
 * What a presenter asks its view to do: an action name, a message, a code (or list position) and an
 * optional payload.
 */
public class ActionMsg<T> {
    private String action;
    private String msg;
    private int errorCode;
    private T t;

    /**
     * The payload is not a constructor argument, so getT() returns null for objects made here.
     */
    public ActionMsg(String action, String msg, int errorCode) {
        this.action = action;
        this.msg = msg;
        this.errorCode = errorCode;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getT() {
        return t;
    }
}
