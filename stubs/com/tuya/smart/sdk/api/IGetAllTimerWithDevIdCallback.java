// Stand-in for the vendor's cloud SDK: the timers of a device, written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;
import java.util.ArrayList;

public interface IGetAllTimerWithDevIdCallback {
    void onSuccess(ArrayList<TimerTask> tasks);
    void onError(String code, String error);
}
