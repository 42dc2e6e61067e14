// Stand-in for the vendor's cloud SDK: the list of homes, written from the app's calls only.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;
import java.util.List;

public interface ITuyaGetHomeListCallback {
    void onSuccess(List<HomeBean> homeBeans);
    void onError(String code, String error);
}
