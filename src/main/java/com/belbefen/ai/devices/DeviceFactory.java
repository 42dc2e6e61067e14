/*
 * Builds a device model by choosing a BaseDeviceModel subclass from the ProductManager type of the
 * bean's product id. It then injects the bean, the group flag and the group id, so the model's dp
 * lookups and sendDp routing work straight away. A null bean returns null before any type lookup.
 */
package com.belbefen.ai.devices;

import com.belbefen.ai.manager.ProductManager;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceFactory<T> {

    public static <T> T createDeviceModel(DeviceBean deviceBean, boolean isGroup, long groupId) {
        if (deviceBean == null) {
            return null;
        }
        BaseDeviceModel deviceInfoBean;
        // Each case pairs an older product type with its newer one where both exist, so both
        // generations share one model class.
        switch (ProductManager.getType(deviceBean.getProductId())) {
            case ProductManager.DOUBLE_BULB:
            case ProductManager.NEW_DOUBLE_BULB:
                deviceInfoBean = new DoubleColorDevice();
                break;
            case ProductManager.SINGLE_BULB:
            case ProductManager.NEW_SINGLE_BULB:
                deviceInfoBean = new SingleColorDevice();
                break;
            case ProductManager.MULTICOLOR_BULB:
            case ProductManager.NEW_FIVE_COLOR_BULB:
                deviceInfoBean = new FiveColorDevice();
                break;
            case ProductManager.LANTERN_LIGHT:
                deviceInfoBean = new FilamentLampDevice();
                break;
            case ProductManager.AMBIENT_LIGHT:
            case ProductManager.FOUR_LIGHT_STRIP:
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:
                deviceInfoBean = new FourColorDeivice();
                break;
            // Unlisted types, including OTHER_COLOR_LIGHT and NEW_FOUR_LIGHT_STRIP, get the base model.
            default:
                deviceInfoBean = new BaseDeviceModel();
        }
        deviceInfoBean.setDeviceBean(deviceBean);
        deviceInfoBean.setGroup(isGroup);
        deviceInfoBean.setGroupId(groupId);
        // The cast is unchecked; the caller's assignment decides T, and a mismatched type fails
        // with ClassCastException where the result is used.
        return (T) deviceInfoBean;
    }
}
