// Stand-in for the vendor's cloud SDK: the answer to a registration, written from the app's calls only.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
