/*
 * Wraps a Tuya DeviceBean and maps light functions (switch, brightness, colour temperature, scene,
 * countdown, colour value) to data-point id strings. The id depends on whether DataUtil treats the
 * product as new and on its ProductManager type. Subclasses override the lookups for specific bulb
 * kinds. Almost every method dereferences deviceBean, so setDeviceBean must run first;
 * DeviceFactory does this. The three-argument sendDp sends commands to a group when isGroup is
 * set, and to the single device otherwise.
 */
package com.belbefen.ai.devices;

import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceControlUtils;
import com.belbefen.ai.utils.PublishDPManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class BaseDeviceModel {
    protected DeviceBean deviceBean;
    /**
     * Defaults to -1; sendDp passes it to the group publish only when isGroup is true.
     */
    protected long groupId = -1;
    protected boolean isGroup = false;

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public boolean isOnLine() {
        return deviceBean.getIsOnline();
    }

    public boolean isNewProduct() {
        return DataUtil.isNewProduct(deviceBean.getProductId());
    }

    /**
     * Flips the cached switch value in the local dps map only; nothing is sent to the device. New
     * products use getSwitchDp as the key. Old products use the bean's switch dp, and a value of
     * zero or below becomes "1" (for example, switchDp 0 gives key "1").
     */
    public void refreshPower() {
        if (isNewProduct()) {
            deviceBean.getDps().put(getSwitchDp(), !isSwitch());
            return;
        }
        deviceBean.getDps().put(String.valueOf(deviceBean.getSwitchDp() <= 0 ? 1 : deviceBean.getSwitchDp()), !isSwitch());
    }

    public String getSwitchDp() {
        return DataUtil.getSwitchDp(deviceBean);
    }

    /**
     * Returns false when the switch id is null or "-1". Otherwise the stored value is cast to
     * boolean, so a missing entry or a non-Boolean value throws.
     */
    public boolean isSwitch() {
        String id = getSwitchDp();
        if (id == null || id.equals("-1")) {
            return false;
        }
        return (boolean) deviceBean.getDps().get(getSwitchDp());
    }

    public Map<String, Object> getDps() {
        return deviceBean.getDps();
    }


    public void sendDp(Map<String, Object> dp) {

    }


    public void sendDp(Map<String, Object> dp, ITuyaGroup groupDevice, ITuyaDevice iTuyaDevice) {

        // The group path needs a non-null groupDevice and the groupId set earlier; the device path
        // uses only deviceBean. On each path the other argument goes unused.
        if (isGroup) {
            PublishDPManager.getInstance().publishGroupFunctionDP(groupDevice, dp, groupId, null);
        } else {
            DeviceControlUtils.publishDps(deviceBean, dp, new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * New products always use "22". Old single, lantern and double bulbs use "2", and every other
     * old type uses "3".
     */
    public String getBrightnessDp() {
        if (isNewProduct()) {
            return "22";
        }
        if (ProductManager.SINGLE_BULB == ProductManager.getType(deviceBean.getProductId())
                || ProductManager.LANTERN_LIGHT == ProductManager.getType(deviceBean.getProductId())
                || ProductManager.DOUBLE_BULB == ProductManager.getType(deviceBean.getProductId())) {
            return "2";
        }
        return "3";
    }

    public String getCCTDp() {
        if (isNewProduct()) {
            return "23";
        }
        return "4";
    }

    public String getWhiteModelDp() {
        if (isNewProduct()) {
            return "23";
        }
        return "3";
    }

    public String getSceneDP() {
        if (isNewProduct()) {
            return "21";
        }
        return "2";
    }

    public String getSceneValueDP() {
        if (isNewProduct()) {
            return "25";
        }
        return "5";
    }

    /**
     * Uses ProductManager.isNewBulb rather than isNewProduct, so this check can disagree with the
     * other lookups.
     */
    public String getCountDownDP() {
        if (ProductManager.isNewBulb(deviceBean.getProductId())) {
            return "26";
        }
        return "11";
    }

    /**
     * New products map "white" to "23" and any other colour to "24". Old products map "white" to
     * "4", "colour" to "3" and anything else to "5". A null colour throws here because of
     * color.equals.
     */
    public String getDpValue(String color) {
        if (isNewProduct()) {
            if (color.equals("white")) {
                return "23";
            }
            return "24";
        }
        if (color.equals("white")) {
            return "4";
        }
        if (color.equals("colour")) {
            return "3";
        }
        return "5";
    }

    public String getDpValue() {
        if (isNewProduct()) {
            return "24";
        }
        return "5";
    }


    public boolean isSingleColorBulb() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_SINGLE_BULB;
    }

    public boolean isDoubleColorBulb() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_DOUBLE_BULB;
    }

    public boolean isDoubleModelColorBulb() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.OTHER_COLOR_LIGHT;
    }

    public boolean isFilamentLamp() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.LANTERN_LIGHT;
    }

    /**
     * Ambient lights count as four-colour bulbs as well.
     */
    public boolean isFourColorBulb() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.FOUR_COLOR_LIGHT || ProductManager.getType(deviceBean.getProductId()) == ProductManager.AMBIENT_LIGHT;
    }

    public boolean isFiveColorBulb() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_FIVE_COLOR_BULB;
    }

    /**
     * Matches three strip types: LIGHT_STRIP, NEW_FOUR_LIGHT_STRIP and FOUR_LIGHT_STRIP.
     */
    public boolean isFourLightStrip() {
        return ProductManager.getType(deviceBean.getProductId()) == ProductManager.LIGHT_STRIP
                || ProductManager.getType(deviceBean.getProductId()) == ProductManager.NEW_FOUR_LIGHT_STRIP
                || ProductManager.getType(deviceBean.getProductId()) == ProductManager.FOUR_LIGHT_STRIP;
    }
}
