// Stand-in for the vendor's cloud SDK: a member of a home, written from the app's calls only.
package com.tuya.smart.home.sdk.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    public String account;
    public String headPic;
    public long homeId;
    public long memberId;
    public String nickName;
    public int role;
    public String uid;
    public boolean admin;
    public String getAccount() { return account; }
    public String getHeadPic() { return headPic; }
    public long getHomeId() { return homeId; }
    public long getMemberId() { return memberId; }
    public String getNickName() { return nickName; }
    public int getRole() { return role; }
    public String getUid() { return uid; }
    public boolean isAdmin() { return admin; }
}
