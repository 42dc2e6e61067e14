// Stand-in for the vendor's cloud SDK: the answer to a login, written from the app's calls only.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
