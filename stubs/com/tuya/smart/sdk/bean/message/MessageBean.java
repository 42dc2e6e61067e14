// Stand-in for the vendor's cloud SDK: one message, written from the app's calls only.
package com.tuya.smart.sdk.bean.message;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public String id;
    public String msgContent;
    public String msgTypeContent;
    public String msgSrcId;
    public String icon;
    public String attachPics;
    public String dateTime;
    public int msgType;
    public long time;
    public String getId() { return id; }
    public String getMsgContent() { return msgContent; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public String getMsgSrcId() { return msgSrcId; }
    public String getIcon() { return icon; }
    public String getAttachPics() { return attachPics; }
    public String getDateTime() { return dateTime; }
    public int getMsgType() { return msgType; }
    public long getTime() { return time; }
}
