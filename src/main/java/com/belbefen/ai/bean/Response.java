package com.belbefen.ai.bean;

/**
 * The app server's answer: a code (0 for success), a message and the data of type T.
 */
public class Response<T> {
    /**
     * Only 0 means success; check it before using the data.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Hands an answer, or the error that replaced it, back to the caller.
     */
    public interface ResponseCallBack<T> {
        void onSuccess(T data);

        /**
         * Gets a Throwable, not the answer's code and message.
         */
        void onError(Throwable cause);
    }
}
