// Stand-in for the vendor's cloud SDK: the members of a home, written from the app's calls only.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;
import java.util.List;

public interface ITuyaGetMemberListCallback {
    void onSuccess(List<MemberBean> members);
    void onError(String code, String error);
}
