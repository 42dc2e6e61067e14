// Stand-in for the vendor's cloud SDK: a room that was added, written from the app's calls only.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;

public interface ITuyaRoomResultCallback {
    void onSuccess(RoomBean bean);
    void onError(String code, String error);
}
