// Stand-in for the vendor's cloud SDK: the rooms of a home, written from the app's calls only.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomBean;
import java.util.List;

public interface ITuyaGetRoomListCallback {
    void onSuccess(List<RoomBean> rooms);
    void onError(String code, String error);
}
