/*
 * Wraps a list of MsgBean in the field content, which is exposed through getData and setData.
 */
package com.belbefen.ai.bean;

import java.util.List;

public class MultipleItem {

    private List<MsgBean> content;

    public List<MsgBean> getData() {
        return content;
    }

    public void setData(List<MsgBean> list) {
        this.content = list;
    }
}
