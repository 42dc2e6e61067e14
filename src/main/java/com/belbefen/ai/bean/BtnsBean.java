package com.belbefen.ai.bean;

/**
 * A button of a chat card: its title, text colour and the pages it opens.
 */
public class BtnsBean {
    private String title;
    /**
     * Kept as the text the card sent, not turned into a colour int.
     */
    private String fontColor;
    private String href;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getHref() {
        return href;
    }

    public String getLink() {
        return link;
    }
}
