/*
 * Section entry that is either a header row with a title or a row wrapping one MessageBean.
 */
package com.belbefen.ai.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.tuya.smart.sdk.bean.message.MessageBean;

public class MsgCenterBean extends SectionEntity<MessageBean> {
    public MsgCenterBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MsgCenterBean(MessageBean messageBean) {
        super(messageBean);
    }
}
