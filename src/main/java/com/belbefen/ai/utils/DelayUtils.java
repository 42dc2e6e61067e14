/*
 * Builds a scene, as a list of SceneTasks, that fades a bulb, strip or group on or off over a
 * number of seconds. createAction picks the dp to ramp (brightness in white mode, the colour
 * string in colour mode), derives a per-step increment from the current value and STEPS, and emits
 * dp tasks each followed by a delay task; private helpers build the dp, switch, delay and colour
 * payloads. STEPS is a single static field that createAction writes before getDpValue and
 * getDpOffValue read it, so those helpers rely on that order and all calls share the one value.
 */
package com.belbefen.ai.utils;

import android.graphics.Color;

import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.manager.ProductManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelayUtils {
    /**
     * STEPS is shared static state. Each call sets it from its fade time: the time itself (at
     * least 1) for 60 s or less, else 60.
     */
    private static int STEPS = 60;

    /**
     * Returns null when the bean the mode needs is missing. For 60 s or less there are time steps
     * of 1 s each (at least one); above that there are 60 steps of time/60 s each with integer
     * division, so 150 s gives 60 steps of 2 s, 120 s in all.
     */
    public static List<SceneTask> createAction(boolean isGroup, GroupBean groupBean, int time, boolean on, DeviceBean deviceBean, BaseDeviceModel deviceModel, float progress) {
        // 1. 组是否为空
        // 2. 设备是否为空
        if (groupBean == null && isGroup) {
            return null;
        }
        if (!isGroup && deviceBean == null) {
            return null;
        }
        int delay;
        if (time <= 60) {
            STEPS = Math.max(1, time);
            delay = 1;
        } else {
            STEPS = 60;
            delay = time / STEPS;
        }
        List<SceneTask> sceneTaskList = new ArrayList<>();
        int type = ProductManager.getType(isGroup ? groupBean.getProductId() : deviceBean.getProductId());
        String lastDpId;
        double dpValue;
        float dpMax;
        String isColor;
        // The ramp floor: 10 for new products, 2 for an old device whose dp "2" is "colour",
        // otherwise 25. Fading out stops at it and fading in starts from it.
        int minDpValue = getMinValue(isGroup, groupBean, deviceBean);
        // Single, double and lantern bulbs skip mode detection and always ramp brightness.
        if (type != ProductManager.NEW_SINGLE_BULB && type != ProductManager.SINGLE_BULB && type != ProductManager.NEW_DOUBLE_BULB && type != ProductManager.LANTERN_LIGHT && type != ProductManager.DOUBLE_BULB) {
            // The scene dp holds the current mode; a missing value is treated as white.
            Object o = isGroup ? groupBean.getDps().get(deviceModel.getSceneDP()) : deviceBean.getDps().get(deviceModel.getSceneDP());
            if (o == null) {
                isColor = "white";
                lastDpId = deviceModel.getBrightnessDp();
                // dpMax is the current brightness, and the step is dpMax / STEPS rounded to 2
                // decimals: brightness 255 with 60 steps gives 4.25.
                dpMax = (Integer) (isGroup ? groupBean.getDps().get(deviceModel.getBrightnessDp()) : deviceBean.getDps().get(deviceModel.getBrightnessDp()));
                if (on) {
                    dpValue = getDpValue(isGroup, groupBean, deviceBean, dpMax);
                    // The switch task turns the device on and sets the ramped dp to the floor in
                    // the same task, so the fade starts low instead of at the stored level.
                    sceneTaskList.add(createSwitchAction(DataUtil.getSwitchDp(deviceBean), lastDpId, true, deviceBean, isGroup, groupBean, true, "", deviceModel));
                } else {
                    dpValue = BigDecimal.valueOf(dpMax / STEPS).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                sceneTaskList.add(createDpAction(deviceModel.getSceneDP(), "white", deviceBean, isGroup, groupBean));
            } else if (o.equals("colour")) {
                // The current level is parsed from the colour string: 4 hex characters at 8 to 12
                // for new products, 2 hex characters at 12 to 14 for old ones.
                isColor = (String) (isGroup ? groupBean.getDps().get(deviceModel.getDpValue()) : deviceBean.getDps().get(deviceModel.getDpValue()));
                if (isGroup) {
                    if (DataUtil.isNewProduct(groupBean.getProductId())) {
                        dpMax = Integer.parseInt(isColor.substring(8, 12), 16);
                    } else {
                        dpMax = Integer.parseInt(isColor.substring(12, 14), 16);
                    }
                } else {
                    if (DataUtil.isNewProduct(deviceBean.getProductId())) {
                        dpMax = Integer.parseInt(isColor.substring(8, 12), 16);
                    } else {
                        dpMax = Integer.parseInt(isColor.substring(12, 14), 16);
                    }
                }
                lastDpId = deviceModel.getDpValue();
                if (on) {
                    dpValue = getDpValue(isGroup, groupBean, deviceBean, dpMax);
                    sceneTaskList.add(createSwitchAction(getSwitchDp(deviceBean, isGroup, groupBean), lastDpId, true, deviceBean, isGroup, groupBean, false, isColor, deviceModel));
                } else {
                    dpValue = BigDecimal.valueOf(dpMax / STEPS).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                sceneTaskList.add(createDpAction(deviceModel.getSceneDP(), "colour", deviceBean, isGroup, groupBean));
            } else {
                lastDpId = deviceModel.getBrightnessDp();
                try {
                    // If the brightness dp is missing or not an Integer, the cast or unboxing
                    // throws and a fixed maximum is used instead: 800 for new products, 225
                    // otherwise.
                    dpMax = (Integer) (isGroup ? groupBean.getDps().get(deviceModel.getBrightnessDp()) : deviceBean.getDps().get(deviceModel.getBrightnessDp()));
                } catch (Exception e) {
                    e.printStackTrace();
                    dpMax = (isGroup ? DataUtil.isNewProduct(groupBean.getProductId()) : DataUtil.isNewProduct(deviceBean.getProductId())) ? 800 : 225;
                }
                if (on) {
                    dpValue = getDpValue(isGroup, groupBean, deviceBean, dpMax);
                    sceneTaskList.add(createSwitchAction(getSwitchDp(deviceBean, isGroup, groupBean), lastDpId, true, deviceBean, isGroup, groupBean, true, "", deviceModel));
                } else {
                    dpValue = BigDecimal.valueOf(dpMax / STEPS).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                sceneTaskList.add(createDpAction(deviceModel.getSceneDP(), "white", deviceBean, isGroup, groupBean));
                isColor = "white";
            }
        } else {
            isColor = "white";
            dpMax = (Integer) (isGroup ? groupBean.getDps().get(deviceModel.getBrightnessDp()) : deviceBean.getDps().get(deviceModel.getBrightnessDp()));
            if (on) {
                dpValue = getDpValue(isGroup, groupBean, deviceBean, dpMax);
            } else {
                // Same rounded dpMax / STEPS as getDpValue; only the direction of the loop
                // differs.
                dpValue = getDpOffValue(isGroup, groupBean, deviceBean, dpMax);
            }
            lastDpId = deviceModel.getBrightnessDp();
            if (on) {
                sceneTaskList.add(createSwitchAction(getSwitchDp(deviceBean, isGroup, groupBean), lastDpId, true, deviceBean, isGroup, groupBean, true, "", deviceModel));
            }
        }
        // Runs STEPS + 1 times. Off: dpMax - step*i, never below the floor. On: floor + step*i,
        // capped at 255 for old and 1000 for new products; with floor 25 and step 4.25, the last
        // step gives 280, capped to 255.
        for (int i = 0; i <= STEPS; i++) {
            if (!on) {
                int dpOffValue = (int) (dpMax - dpValue * i);
                if (dpOffValue <= minDpValue) dpOffValue = minDpValue;
                // White mode sends the plain integer; colour mode sends the stored colour rebuilt
                // at the new level.
                sceneTaskList.add(createDpAction(lastDpId, isColor.equals("white") ? dpOffValue : toRgbStr(isColor, dpOffValue, deviceModel, minDpValue), deviceBean, isGroup, groupBean));
            } else {
                int dpOnValue = (int) (minDpValue + dpValue * i);
                if (isGroup) {
                    if (!DataUtil.isNewProduct(groupBean.getProductId())) {
                        if (dpOnValue > 255) dpOnValue = 255;
                    } else {
                        if (dpOnValue > 1000) dpOnValue = 1000;
                    }
                } else {
                    if (!DataUtil.isNewProduct(deviceBean.getProductId())) {
                        if (dpOnValue > 255) dpOnValue = 255;
                    } else {
                        if (dpOnValue > 1000) dpOnValue = 1000;
                    }
                }
                sceneTaskList.add(createDpAction(lastDpId, isColor.equals("white") ? dpOnValue : toRgbStr(isColor, dpOnValue, deviceModel, minDpValue), deviceBean, isGroup, groupBean));
            }
            sceneTaskList.add(createDelay(delay));
        }
        if (!on) {
            // After the fade out the switch dp is set to false, so the device ends off rather than
            // at the floor.
            sceneTaskList.add(createDpAction(getSwitchDp(deviceBean, isGroup, groupBean), false, deviceBean, isGroup, groupBean));
        }
        return sceneTaskList;
    }

    /**
     * Groups use "20" for new products and "1" otherwise; devices go through DataUtil.getSwitchDp.
     */
    private static String getSwitchDp(DeviceBean deviceBean, boolean isGroup, GroupBean groupBean) {
        return isGroup ? DataUtil.isNewProduct(groupBean.getProductId()) ? "20" : "1" : DataUtil.getSwitchDp(deviceBean);
    }

    /**
     * 创建一个普通dp控制的任务
     */
    private static SceneTask createDpAction(String dpId, Object value, DeviceBean deviceBean, boolean isGroup, GroupBean groupBean) {
        Map<String, Object> actionMap = new HashMap<>();
        actionMap.put(dpId, value);
        return createSceneTask(deviceBean, isGroup, groupBean, actionMap, dpId);
    }

    /**
     * Puts the on value and the starting level in one map, the floor as an int for white or a
     * colour string at the floor for colour mode.
     */
    private static SceneTask createSwitchAction(String switchDp, String dpId, Object value, DeviceBean deviceBean, boolean isGroup, GroupBean groupBean, boolean white, String isColor, BaseDeviceModel deviceModel) {
        Map<String, Object> actionMap = new HashMap<>();
        int minDpValue = getMinValue(isGroup, groupBean, deviceBean);
        actionMap.put(switchDp, value);
        actionMap.put(dpId, white ? minDpValue : toRgbStr(isColor, minDpValue, deviceModel, minDpValue));
        return createSceneTask(deviceBean, isGroup, groupBean, actionMap, dpId);
    }

    /**
     * Group tasks go through createDpGroupTask, device tasks through the scene manager. The
     * display entry, keyed by dpId, always takes id and name from deviceBean, so a device bean is
     * needed for group tasks too.
     */
    private static SceneTask createSceneTask(DeviceBean deviceBean, boolean isGroup, GroupBean groupBean, Map<String, Object> actionMap, String dpId) {
        SceneTask sceneTask;
        if (isGroup) {
            sceneTask = SceneTask.createDpGroupTask(groupBean.getId(), (HashMap) actionMap);
        } else {
            sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(deviceBean.getDevId(), (HashMap<String, Object>) actionMap);
        }
        Map<String, List<String>> displayMap = new HashMap<>();
        List<String> tempList = new ArrayList<>();
        tempList.add(deviceBean.getDevId());
        tempList.add(deviceBean.getName());
        displayMap.put(dpId, tempList);
        sceneTask.setActionDisplayNew(displayMap);
        return sceneTask;
    }

    /**
     * New products keep the first 8 characters and replace the last 4 with v in hex; v 500 gives
     * "01f4". Old products read the first 6 hex characters as RGB and set HSV value to (v - floor)
     * / (255 - floor), at least 0.01; floor 25 and v 140 give 115 / 230 = 0.5.
     */
    private static String toRgbStr(String cString, float v, BaseDeviceModel deviceModel, int minDpValue) {
        if (deviceModel.isNewProduct()) {
            return cString.substring(0, 4) + cString.substring(4, 8) + String.format("%04x", (int) v);
        } else {
            float[] hsv = new float[3];
            int rgb = Color.rgb(Integer.parseInt(cString.substring(0, 2), 16), Integer.parseInt(cString.substring(2, 4), 16), Integer.parseInt(cString.substring(4, 6), 16));
            Color.colorToHSV(rgb, hsv);
            float dpMaxValue = (float) ((255 - minDpValue));
            float s = v - minDpValue;
            hsv[2] = s / dpMaxValue;
            if (hsv[2] < 0.01f) hsv[2] = 0.01f;
            return toRgbStr(hsv, Color.HSVToColor(hsv), v);
        }
    }

    /**
     * Output is ColorUtils' RGB hex, then the hue as 4 hex digits, the saturation percent as 2 and
     * v as 2. The incoming hsv array is overwritten from rgb first, so all parts come from the
     * same colour.
     */
    private static String toRgbStr(float[] hsv, int rgb, float v) {
        Color.colorToHSV(rgb, hsv);
        return ColorUtils.hsvToRgb(hsv[0], hsv[1], hsv[2])
                + String.format("%04x", Math.round(hsv[0])) +
                String.format("%02x", (int) (hsv[1] * 100)) +
                String.format("%02x", (int) v);
    }

    /**
     * 60 s or less stays in seconds, so 60 becomes 0 min 60 s; longer delays split, 125 into 2 min
     * 5 s.
     */
    private static SceneTask createDelay(int m_seconds) {
        int minutes;
        int seconds;
        if (m_seconds <= 60) {
            minutes = 0;
            seconds = m_seconds;
        } else {
            minutes = m_seconds / 60;
            seconds = m_seconds % 60;
        }
        SceneTask sceneTask = new SceneTask();
        Map<String, Object> propertyMap = new HashMap<>();
        sceneTask.setActionExecutor("delay");
        sceneTask.setEntityId("delay");
        propertyMap.put("minutes", minutes);
        propertyMap.put("seconds", seconds);

        sceneTask.setExecutorProperty(propertyMap);
        return sceneTask;
    }

    /**
     * 1000 for new products and 255 otherwise, the same caps createAction applies when fading in.
     */
    private static int getMaxValue(boolean isGroup, GroupBean groupBean, DeviceBean deviceBean) {
        boolean b = isGroup ? DataUtil.isNewProduct(groupBean.getProductId()) : DataUtil.isNewProduct(deviceBean.getProductId());
        return b ? 1000 : 255;
    }

    /**
     * The first three arguments are not read; the result depends on STEPS having been set by
     * createAction beforehand.
     */
    private static double getDpValue(boolean isGroup, GroupBean groupBean, DeviceBean deviceBean, float dpMax) {
        double dpValue;
        dpValue = BigDecimal.valueOf(dpMax / STEPS).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return dpValue;
    }

    private static double getDpOffValue(boolean isGroup, GroupBean groupBean, DeviceBean deviceBean, float dpMax) {
        double dpValue;
        dpValue = BigDecimal.valueOf(dpMax / STEPS).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return dpValue;
    }

    /**
     * The new-product test uses the group's product id for groups, but the colour test always
     * reads dp "2" of deviceBean, for groups as well.
     */
    private static int getMinValue(boolean isGroup, GroupBean groupBean, DeviceBean deviceBean) {
        return (isGroup ? DataUtil.isNewProduct(groupBean.getProductId()) : DataUtil.isNewProduct(deviceBean.getProductId())) ? 10 : deviceBean.getDps().containsKey("2") && String.valueOf(deviceBean.getDps().get("2")).equals("colour") ? 2 : 25;
    }
}
