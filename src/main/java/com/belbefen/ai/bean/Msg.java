package com.belbefen.ai.bean;

/**
 * The content of a chat message: title, subtitle, text and photo.
 */
public class Msg {
    /**
     * No setters; each field stays null unless the parsed message holds it.
     */
    private String title;
    private String subTitle;
    private String content;
    private String photo;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }
}
