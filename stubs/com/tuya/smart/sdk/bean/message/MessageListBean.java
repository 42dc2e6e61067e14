// Stand-in for the vendor's cloud SDK: a page of messages, written from the app's calls only.
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class MessageListBean {
    public List<MessageBean> datas = new ArrayList<>();
    public List<MessageBean> getDatas() { return datas; }
}
