// Stand-in for the vendor's cloud SDK: an account, written from the app's calls only.
package com.tuya.smart.android.user.bean;

import java.io.Serializable;

public class User implements Serializable {
    public String uid;
    public String username;
    public String nickName;
    public String email;
    public String phoneCode;
    public String headPic;
    public String timezoneId;
    public Domain domain;
    public String getUid() { return uid; }
    public String getUsername() { return username; }
    public String getNickName() { return nickName; }
    public String getEmail() { return email; }
    public String getPhoneCode() { return phoneCode; }
    public String getHeadPic() { return headPic; }
    public String getTimezoneId() { return timezoneId; }
    public Domain getDomain() { return domain; }
}
