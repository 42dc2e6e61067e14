package com.belbefen.ai.bean;

/**
 * A message of the chat socket, in the fields the app sends (ChatFrag).
 */
public class MessageOutOrInContent {
    /**
     * No accessors: the fields are read and written only by serialisation.
     */
    private String appid;
    private String userid;
    private String session;
    private String type;
    private String message;
}
