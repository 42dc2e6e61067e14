/*
 * Static helpers that connect the app's device screens to the home SDK: creating a home at
 * geocoded coordinates, building placeholder rooms, scenes and devices, resolving room and device
 * names, and choosing the control activity for a product. Most dp (data point) helpers classify a
 * product id through ProductManager and pick which dp key carries switch, brightness, saturation
 * or countdown. getSwitchDp and getSwitchStatus share the split between old and new product types
 * made by isOldProduct and isNewProduct, so changing that split changes which dp key is read for
 * on/off. No fields are kept; each method reads only its arguments, resources, saved preferences
 * or the SDK data instance.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.widget.TextView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.ui.devices.act.ColorBulbAct;
import com.belbefen.ai.ui.devices.act.NewColorBulbAct;
import com.belbefen.ai.ui.devices.act.PlugsControlAct;
import com.belbefen.ai.ui.devices.act.SmartSocketAct;
import com.belbefen.ai.ui.devices.act.SwitchAct;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataUtil {
    /**
     * Geocodes the city first, then passes index 0 as longitude and index 1 as latitude, the order
     * city2Location fills them, to createHome along with the city name and room names; the result
     * arrives only through the callback.
     */
    public static void createHomeAndRoom(Context context, String homeName, String curCity, List<String> roomNames, ITuyaHomeResultCallback iTuyaHomeResultCallback) {
        LogUtil.e("TAG", "homeName: " + homeName);
        // If geocoding fails, locs stays {0.0, 0.0} and the home is still created at those
        // coordinates.
        double[] locs = city2Location(context, curCity);
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, locs[0], locs[1], curCity, roomNames, iTuyaHomeResultCallback);
    }

    /**
     * Returns {longitude, latitude}. Up to 5 matches are requested but only the first is used; any
     * exception, including get(0) on an empty result, is printed and leaves both values at 0.0, so
     * a failure looks the same as a real 0,0 location.
     */
    public static double[] city2Location(Context context, String cityCode) {
        double[] loc = new double[2];
        // The Geocoder is built with Locale.CHINA whatever the device locale is, so the name
        // lookup runs in that locale.
        Geocoder gc = new Geocoder(context, Locale.CHINA);

        try {
            List<Address> addressList = gc.getFromLocationName(cityCode, 5);
            Address address = addressList.get(0);

            loc[0] = address.getLongitude();
            loc[1] = address.getLatitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loc;
    }

    public static List<String> defaultRooms(Context context) {
        // Splits the comma-separated string resource into names in resource order; nothing is
        // trimmed, so a space after a comma stays part of the next name.
        String[] s = context.getString(R.string.default_homes).split(",");
        List<String> res = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {
            res.add(s[i]);
        }
        return res;
    }

    /**
     * Each RoomBean gets only a name; ids and other fields keep their defaults, so these beans are
     * display placeholders, not rooms known to the SDK.
     */
    public static List<RoomBean> defaultRoomBeans(Context context) {
        List<RoomBean> defaultRoomList = new ArrayList<>();
        for (String roomName : defaultRooms(context)) {
            RoomBean itemRoomBean = new RoomBean();
            itemRoomBean.setName(roomName);
            defaultRoomList.add(itemRoomBean);
        }
        return defaultRoomList;
    }

    /**
     * Three placeholder scenes with match type -1; they are added as Leave Home, Good Morning,
     * Good Night, which differs from the order they are built in.
     */
    public static List<SceneBean> defaultSceneList() {
        List<SceneBean> ss = new ArrayList<>();
        SceneBean s1 = new SceneBean();
        s1.setName("Good Morning");
        s1.setMatchType(-1);
        SceneBean s2 = new SceneBean();
        s2.setName("Leave Home");
        s2.setMatchType(-1);
        SceneBean s3 = new SceneBean();
        s3.setName("Good Night");
        s3.setMatchType(-1);
        ss.add(s2);
        ss.add(s1);
        ss.add(s3);
        return ss;
    }

    /**
     * Builds two identical placeholder devices, each with its own dps map holding dp "1" = false
     * and dp "3" = 255, switch dp 1, product id "-1" and online set to true.
     */
    public static List<DeviceBean> defaultDeviceList() {
        List<DeviceBean> devs = new ArrayList<>();
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("3", 255);
        DeviceBean dev = new DeviceBean();
        dev.setSwitchDp(1);
        dev.setName("Virtual Device");
        dev.setProductId("-1");
        dev.setIsOnline(true);
        dev.setDps(dps);

        Map<String, Object> dps1 = new HashMap<>();
        dps1.put("1", false);
        dps1.put("3", 255);
        DeviceBean dev1 = new DeviceBean();
        dev1.setSwitchDp(1);
        dev1.setName("Virtual Device");
        dev1.setProductId("-1");
        dev1.setIsOnline(true);
        dev1.setSwitchDp(1);
        dev1.setDps(dps1);
        devs.add(dev);
        devs.add(dev1);
        return devs;
    }

    /**
     * Falls back to the literal English "Default Room", not the localized resource, when the SDK
     * has no room for the device.
     */
    public static String devicesId2RoomName(String devId) {
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        if (roomBean != null) {
            return roomBean.getName();
        } else {
            return "Default Room";
        }

    }

    /**
     * Reads the selected home id saved under "SelHomeID"; 0 or less, including the -1 default when
     * nothing is saved, gives "". Otherwise the first room in that home's list is taken as the
     * default room.
     */
    public static String getDefaultRoomName() {
        long selectedHome = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1);
        if (selectedHome > 0) {
            List<RoomBean> roomBeanList = TuyaHomeSdk.getDataInstance().getHomeRoomList(selectedHome);
            RoomBean roomBean = roomBeanList.get(0);
            return roomBean.getName();
        } else {
            return "";
        }
    }

    /**
     * A group without a room falls back to the selected home's first room name, or "" when no home
     * is selected.
     */
    public static String getGroupRoomName(long groupId) {
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
        if (roomBean == null) {
            return getDefaultRoomName();
        } else {
            return roomBean.getName();
        }
    }

    /**
     * Same lookup as the overload above, but the fallback is the localized default_room string.
     */
    public static String getGroupRoomName(long groupId, Context context) {
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
        if (roomBean == null) {
            return context.getResources().getString(R.string.default_room);
        } else {
            return roomBean.getName();
        }
    }

    /**
     * Chooses the control activity from the product type and returns null for any type not listed,
     * so callers must handle null. The extras carry device id, group flag, share flag and group
     * id.
     */
    public static Intent getClickIntent(DeviceBean deviceBean, Context context, boolean isGroup, long gid) {
        Intent lightControlIntent = new Intent();
        switch (ProductManager.getType(deviceBean.getProductId())) {
            case ProductManager.PLUGIN:// plug
                lightControlIntent.setClass(context, PlugsControlAct.class);
                break;
            case ProductManager.ONE_THREE_PLUGIN: // Three Inlet Socket
            case ProductManager.ONE_TWO_PLUGIN:
                lightControlIntent.setClass(context, SmartSocketAct.class);
                // SmartSocketAct serves both socket types; this flag tells it which one it is
                // showing.
                lightControlIntent.putExtra("isThreeSocket", ProductManager.getType(deviceBean.getProductId()) == ProductManager.ONE_THREE_PLUGIN);
                break;
            case ProductManager.SWITCH: // Switch
                lightControlIntent.setClass(context, SwitchAct.class);
                break;
            case ProductManager.SINGLE_BULB: // old bulb
            case ProductManager.DOUBLE_BULB:
            case ProductManager.LANTERN_LIGHT:
            case ProductManager.AMBIENT_LIGHT:
            case ProductManager.FOUR_LIGHT_STRIP:
            case ProductManager.LIGHT_STRIP:
            case ProductManager.FOUR_COLOR_LIGHT:
            case ProductManager.OTHER_COLOR_LIGHT:
                lightControlIntent.setClass(context, ColorBulbAct.class);
                break;
            case ProductManager.NEW_SINGLE_BULB: // new bulb
            case ProductManager.NEW_DOUBLE_BULB:
            case ProductManager.NEW_FIVE_COLOR_BULB:
            case ProductManager.NEW_FOUR_LIGHT_STRIP:
                lightControlIntent.setClass(context, NewColorBulbAct.class);
                break;
            default:
                lightControlIntent = null;
        }
        // Only the default branch leaves no intent; every listed type sets a class, so the
        // component check passes for those.
        if (lightControlIntent == null || lightControlIntent.getComponent() == null) {
            return null;
        }
        // devicePower is true only when the switch dp reads on and the device is online; a plug
        // that is on but offline opens with false.
        lightControlIntent.putExtra("devicePower", Boolean.valueOf(DataUtil.getSwitchStatus(deviceBean)) && deviceBean.getIsOnline());
        lightControlIntent.putExtra("DeviceId", deviceBean.getDevId()).putExtra("IsGroup", isGroup)
                .putExtra("isShare", deviceBean.getIsShare()).putExtra("GroupId", gid);

        return lightControlIntent;
    }

    public static boolean isBulb(String pid) {
        return ProductManager.isBulb(pid);
    }

    /**
     * The brightness dp depends on product family: "22" for new bulbs and new light strips, "3"
     * for ambient lights, light strips and OTHER_COLOR_LIGHT, "2" for remaining old bulbs. An old
     * bulb of type OTHER_COLOR_LIGHT is kept out of the "2" rule and matches "3" instead.
     */
    public static boolean isBrightnessDp(String dpId, String pid) {
        return ((ProductManager.isNewBulb(pid) || ProductManager.isNewLightStrip(pid)) && dpId.equals("22"))
                || (ProductManager.isAmbientLight(pid) && dpId.equals("3")) ||
                (ProductManager.isLightStrip(pid) && dpId.equals("3"))
                || (ProductManager.isOldBulb(pid)
                && dpId.equals("2") && !ProductManager.isAmbientLight(pid) && ProductManager.OTHER_COLOR_LIGHT != ProductManager.getType(pid))
                || (ProductManager.OTHER_COLOR_LIGHT == ProductManager.getType(pid) && dpId.equals("3"));
    }

    /**
     * Saturation dp is "23" for new bulbs, "4" for OTHER_COLOR_LIGHT and "3" for DOUBLE_BULB;
     * every other product has none.
     */
    public static boolean isSaturationDp(String dpId, String pid) {
        return (ProductManager.isNewBulb(pid) && dpId.equals("23")) || (ProductManager.OTHER_COLOR_LIGHT == ProductManager.getType(pid) && dpId.equals("4"))
                || (ProductManager.DOUBLE_BULB == ProductManager.getType(pid) && dpId.equals("3"));
    }

    /**
     * && binds tighter than ||, so each product test pairs with its own dp id: switches use "6",
     * table lamps and rhythm light bars "26", and the three plug types "11".
     */
    public static boolean isCountdownDp(String dpId, String pid) {
        return ProductManager.isSwitch(pid) && dpId.contentEquals("6") || ProductManager.isTableLamp(pid) && dpId.contentEquals("26") || ProductManager.isRhythmLightBar(pid) && dpId.contentEquals("26") ||
                (ProductManager.isPlug(pid) || ProductManager.isOneThreePlug(pid) || ProductManager.isOneTwoPlug(pid)) && dpId.contentEquals("11");
    }

    public static boolean isLightStrip(String pid) {
        return ProductManager.isLightStrip(pid);
    }

    public static boolean isMinRGB10(String pid) {
        // String.valueOf turns a null pid into "null" for the literal comparison; the
        // ProductManager check still gets the raw value first.
        return ProductManager.isLightStrip(pid) || "3g79nxghvbxkrrda".equals(String.valueOf(pid));
    }

    public static boolean isPlug(String pid) {
        return ProductManager.isPlug(pid);
    }

    public static boolean isOneTwoPlug(String pid) {
        return ProductManager.isOneTwoPlug(pid);
    }

    public static boolean isOneThreePlug(String pid) {
        return ProductManager.isOneThreePlug(pid);
    }

    public static boolean isSwitch(String pid) {
        return ProductManager.isSwitch(pid);
    }

    public static boolean isRhythmLightBar(String pid) {
        return ProductManager.isRhythmLightBar(pid);
    }


    public static boolean isCamera(DeviceBean bean) {
        // A device counts as a camera when its product bean's category is "sp"; a missing product
        // bean gives false.
        return bean.getProductBean() != null && "sp".equals(bean.getProductBean().getCategory());
    }


    public static boolean isAC(DeviceBean item) {
        // Reads dp "10"; a missing value becomes the string "null", which matches none of the four
        // names, so the result is false.
        String category = String.valueOf(item.getDps().get("10"));
        return category.equals("AC") || category.equals("TV") || category.equals("TV_BOX") || category.equals("STUDY");
    }

    /**
     * Every pid gets countdown dp "11" except the three listed ids, which get "2" or "6".
     */
    public static String getCountDownDPIDWithPID(String pid) {
        String dp_countdown = "11";
        switch (pid) {
            case "CRSU79TWbx8En6Tw":
            case "rJlyB4irkb3GyNO0":
                dp_countdown = "2";
                break;
            case "WYWKPXzRthELfq3N":
                dp_countdown = "6";
                break;
        }
        return dp_countdown;
    }

    /**
     * Returns false unless the switch dp holds a Boolean. New products and unknown types fall back
     * to dp 20, and old products fall back to dp 1.
     */
    public static boolean getSwitchStatus(DeviceBean deviceBean) {
        String dp = getSwitchDp(deviceBean);
        if (!(deviceBean.getDps().get(dp) instanceof Boolean)) {
            return false;
        }

        if (isNewProduct(deviceBean.getProductId())) {
            // This key is built the same way getSwitchDp builds it for new products, so it is the
            // key already checked with instanceof above and the cast holds.
            return (Boolean) deviceBean.getDps().get(String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 20));
        } else {
            return (Boolean) deviceBean.getDps().get(dp);
        }
    }

    /**
     * A group uses the switch dp of its first device; a null group or one with no devices gives
     * "1", unlike the "20" default of the DeviceBean overload.
     */
    public static String getSwitchDp(GroupBean groupBean) {
        if (groupBean == null) {
            return "1";
        }

        List<DeviceBean> beans = groupBean.getDeviceBeans();
        if (beans != null && !beans.isEmpty()) {
            return DataUtil.getSwitchDp(beans.get(0));
        }
        return "1";
    }

    /**
     * A positive switchDp on the bean always wins; otherwise old types fall back to 1 and new
     * types to 20. A null bean or a type in neither list gives "20"; an old plug with switchDp 0
     * gives "1".
     */
    public static String getSwitchDp(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return "20";
        }

        if (isOldProduct(deviceBean.getProductId())) {
            return String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1);
        } else if (isNewProduct(deviceBean.getProductId())) {
            return String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 20);
        }

        return "20";
    }

    /**
     * Besides the four listed types, any pid that ProductManager.isNewLightStrip accepts counts as
     * new, whatever its type.
     */
    public static boolean isNewProduct(String pId) {
        int type = ProductManager.getType(pId);
        return type == ProductManager.NEW_DOUBLE_BULB || type == ProductManager.NEW_FIVE_COLOR_BULB || type == ProductManager.NEW_SINGLE_BULB || type == ProductManager.NEW_FOUR_LIGHT_STRIP || ProductManager.isNewLightStrip(pId);
    }

    /**
     * Lists the types treated as old; a type in neither this list nor isNewProduct gets the "20"
     * default in getSwitchDp.
     */
    public static boolean isOldProduct(String pId) {
        int type = ProductManager.getType(pId);
        return type == ProductManager.PLUGIN || type == ProductManager.ONE_TWO_PLUGIN || type == ProductManager.ONE_THREE_PLUGIN || type == ProductManager.SWITCH || type == ProductManager.SINGLE_BULB || type == ProductManager.DOUBLE_BULB || type == ProductManager.MULTICOLOR_BULB || type == ProductManager.LANTERN_LIGHT
                || type == ProductManager.AMBIENT_LIGHT || type == ProductManager.FOUR_COLOR_LIGHT || type == ProductManager.OTHER_COLOR_LIGHT || type == ProductManager.LIGHT_STRIP || type == ProductManager.FOUR_LIGHT_STRIP;
    }

    /**
     * A non-empty devId takes precedence and groupId is then ignored; if no bean is found the view
     * is set to "". Any exception is printed and the view keeps its old text.
     */
    public static void updateDeviceTitle(String devId, TextView tvTxt, long groupId) {

        try {
            String devTit = "";
            if (!TextUtils.isEmpty(devId)) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    devTit = deviceBean.getName();
                }
            } else {
                GroupBean tempGroup = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (tempGroup != null) {
                    devTit = tempGroup.getName();
                }
            }

            tvTxt.setText(devTit);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get current country.
     */
    public static CountryBean getCountryCode(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The country code of the configuration's primary locale is what gets looked up; a locale
        // with no country gives an empty code.
        String country = configuration.locale.getCountry();
        LogUtil.e("TAG", "able: " + country);
        return AppUtil.getCountBean(country);
    }

    /**
     * Each '1' at position i appends the i-th name from the a_week resource, then the trailing ",
     * " is cut off; "1000001" gives the first and seventh names joined by ", ". No '1' at all,
     * including an empty string, gives only_once, while null gives "".
     */
    public static String getWeekLoop(Context context, String loop) {
        String res1 = "";
        String[] weeks = context.getString(R.string.a_week).split(",");
        if (loop == null) return res1;
        for (int i = 0; i < loop.length(); i++) {
            if (loop.charAt(i) == '1') {
                res1 += weeks[i] + ", ";
            }
        }
        if (res1.equals("")) {
            res1 = context.getString(R.string.only_once);
        } else {
            res1 = res1.substring(0, res1.length() - 2);
        }
        return res1;
    }
}
