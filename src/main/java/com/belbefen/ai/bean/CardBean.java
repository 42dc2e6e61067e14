package com.belbefen.ai.bean;

import java.util.List;

/**
 * A chat card message: a Msg with buttons.
 */
public class CardBean extends Msg {
    /**
     * Null for a card without buttons; title, content and photo come from Msg.
     */
    private List<BtnsBean> btns;

    public List<BtnsBean> getBtns() {
        return btns;
    }
}
