package com.belbefen.ai.devices;

import com.belbefen.ai.manager.ProductManager;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceFactory<T> {

    /**
     * Picks the subclass by product type and casts unchecked to T; a wrong T fails at the caller's
     * assignment. Null bean gives null.
     */
    public static <T> T createDeviceModel(DeviceBean deviceBean, boolean isGroup, long groupId) {
        if (deviceBean == null) {
            return null;
        }
        BaseDeviceModel deviceInfoBean;
        switch (ProductManager.getType(deviceBean.getProductId())) {
            case 6:
            case 17:
                deviceInfoBean = new DoubleColorDevice();
                break;
            case 5:
            case 16:
                deviceInfoBean = new SingleColorDevice();
                break;
            case 7:
            case 18:
                deviceInfoBean = new FiveColorDevice();
                break;
            case 9:
                deviceInfoBean = new FilamentLampDevice();
                break;
            case 10:
            case 11:
            case 13:
            case 14:
                deviceInfoBean = new FourColorDeivice();
                break;
            // Unlisted types, including 15 and 19, get the base model.
            default:
                deviceInfoBean = new BaseDeviceModel();
        }
        deviceInfoBean.setDeviceBean(deviceBean);
        deviceInfoBean.setGroup(isGroup);
        deviceInfoBean.setGroupId(groupId);
        return (T) deviceInfoBean;
    }
}
