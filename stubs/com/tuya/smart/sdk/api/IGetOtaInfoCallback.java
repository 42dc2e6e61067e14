// Stand-in for the vendor's cloud SDK: the firmware state of a device, written from the app's calls only.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import java.util.List;

public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> list);
    void onFailure(String code, String error);
}
