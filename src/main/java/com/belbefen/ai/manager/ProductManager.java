/*
 * Classifies devices by product id: initData fills a static table from id to an integer category
 * code, getType looks an id up, and the is* predicates compare that code against one or more
 * category constants. initData has to run before any table-based check; otherwise getType returns
 * -1 for every id and each of those predicates returns false. isNewLightStrip and the four
 * list-based checks at the end ignore the table and compare the id against fixed strings, so they
 * work without initData.
 */
package com.belbefen.ai.manager;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductManager {
    /**
     * Shared by every caller in the process and written only by initData; entries are never
     * removed.
     */
    private static Map<String, Integer> mDevicePidMap = new ArrayMap<>();

    /**
     * Each put replaces any existing value for the same key, so calling this again leaves the
     * table unchanged. Keys are matched exactly, including case.
     */
    public static void initData() {

        //1路
        mDevicePidMap.put("e4sSzUsvldPjNQ6E", PLUGIN);//1路
        mDevicePidMap.put("CRSU79TWbx8En6Tw", PLUGIN);//1路
        mDevicePidMap.put("rJlyB4irkb3GyNO0", PLUGIN);//1路
        mDevicePidMap.put("RqqwMTQNVv1NFbk7", PLUGIN);//1路
        mDevicePidMap.put("t1g5XJaePHhwkPvl", PLUGIN);//1路
        //2路
        mDevicePidMap.put("2fwLEFF7HNQLrYiI", ONE_TWO_PLUGIN);//1路2键
        mDevicePidMap.put("AtdMyFGIyqy8lPBZ", ONE_TWO_PLUGIN);//1路2键
        //3路
        mDevicePidMap.put("ZO9fZvA8PMAK9fPU", ONE_THREE_PLUGIN);//1路3键
        //开关
        mDevicePidMap.put("WYWKPXzRthELfq3N", SWITCH);//开关
        //单色灯1个
        mDevicePidMap.put("pIP6CVGlwkcJlX3K", SINGLE_BULB);//单色单灯
        mDevicePidMap.put("ERBG0wdftffk0DHt", SINGLE_BULB);//单色单灯
        //单色灯2个
        mDevicePidMap.put("7dKD4iiymlsPiWhS", DOUBLE_BULB);//单色双灯
        mDevicePidMap.put("lujocvhy4vadn0uc", DOUBLE_BULB);//单色双灯
        //彩灯(四个灯)
        mDevicePidMap.put("heeU2AWVxpxfqP6D", FOUR_COLOR_LIGHT);//4个灯
        //彩灯
        mDevicePidMap.put("aksFSbcsUopghz1A", MULTICOLOR_BULB);//彩灯
        mDevicePidMap.put("FvoFqGMb7aKOHyNH", MULTICOLOR_BULB);//彩灯
        //彩灯（马灯）
        mDevicePidMap.put("m6hWILNKUL8ALT95", LANTERN_LIGHT);//彩灯（马灯）
        //氛围灯
        mDevicePidMap.put("pbJV643x6ABW3IaH", AMBIENT_LIGHT);//氛围灯
        //单色灯带
        mDevicePidMap.put("KfS7KKeJ8ZCY5Zsn", LIGHT_STRIP);//单色灯带
        mDevicePidMap.put("njzx7LNYAi7qXyLQ", LIGHT_STRIP);//单色灯带
        //彩光灯带
        mDevicePidMap.put("mOxvHc0pomuTamyY", FOUR_LIGHT_STRIP);//彩光灯带
        //六种亮灯方式（彩色灯）
        mDevicePidMap.put("cHActmg2UVYbOLpn", OTHER_COLOR_LIGHT);//五种亮灯方式
        mDevicePidMap.put("rrOujSy4Pf1BwEgV", OTHER_COLOR_LIGHT);//五种亮灯方式
        mDevicePidMap.put("Jm5pbvaDrH4ZjHoT", OTHER_COLOR_LIGHT);//五种亮灯方式
        mDevicePidMap.put("MQbuNaeaHJPSW5SC", OTHER_COLOR_LIGHT);//五种亮灯方式
        //新增设备-灯单色
        mDevicePidMap.put("bavljs9iarjl1kkf", NEW_SINGLE_BULB);//新-单色灯/彩灯
        mDevicePidMap.put("qd9a5ksx2ygo5xai", NEW_SINGLE_BULB);//新-冷暖灯
        mDevicePidMap.put("8n6jlzismanqgtyj", NEW_SINGLE_BULB);//新-冷暖灯
        mDevicePidMap.put("0vdqfeft6fwbmr6a", NEW_SINGLE_BULB);//新-单色灯/彩灯
        mDevicePidMap.put("2hosoggx2buqxzpw", NEW_SINGLE_BULB);//新-单色灯/彩灯
        mDevicePidMap.put("pnleh3fhv3btdqsf", NEW_SINGLE_BULB);//新-单色灯/彩灯
        mDevicePidMap.put("dpcpl0ve3kwkxu8k", NEW_SINGLE_BULB);//新-单色灯/彩灯
        //新增设备-双色灯
        mDevicePidMap.put("1t5mw8vvfvqh2os5", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("kzo970tod4jlwvth", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("0yrsfpr70ggv7cho", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("75377v70jnacffur", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("d08vtkzg3pcsyxkg", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("qjgw2yy5mwi4k2ag", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("6jm7alt8waybuaf9", NEW_DOUBLE_BULB);//新-双色灯
        mDevicePidMap.put("lt4o0yffx0smd8ab", NEW_DOUBLE_BULB);//新-双色灯
        //5色灯路
        mDevicePidMap.put("3g79nxghvbxkrrda", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("kvozhgya06plwayq", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("cp5casw7bccesnyl", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("4u6oiandqx2aecwd", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("an3xefw05o9oi2km", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("s1auiavk8vw3ga1k", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("8hlq8i8xbe8bvvkw", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("dsrgabpb0ljnua3m", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("flcnabvmshbq0vgd", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("qvdgo7t5d52y5m9l", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("fk2pr9ignutxotkv", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("wsiqvdwxa8k8zgcf", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("gvhumbsg1ytm0x3d", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("bmzvqc6ayajkidjh", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("e3kydvxcmrr5owu3", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("xk3zrnq8csmwl0ze", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("it47dllbxhqgtwj4", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("hl1be3pgqf3kthxl", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("0uy65epeqbjjxanf", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("ly81xzepfeyge5fi", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("po9ynj2kuuccjztf", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("conuezzreg30uhik", NEW_FIVE_COLOR_BULB);//5色灯路
        mDevicePidMap.put("gzamra7euxb8zzcs", NEW_FIVE_COLOR_BULB);//5色灯路

        //台灯
        mDevicePidMap.put("rfara8g554ccze8s", TABLE_LAMP);//台灯
        mDevicePidMap.put("cw7kinnselbesfp9", TABLE_LAMP);//智能台灯
        mDevicePidMap.put("ts0mszwxbxbkrnp4", TABLE_LAMP);//智能台灯
        mDevicePidMap.put("regyugrs0g2mlxqv", TABLE_LAMP);//台灯-3
        mDevicePidMap.put("htfgah4ycr6yqmay", TABLE_LAMP);//台灯102
    }

    /**
     * Returns the stored code when the id is a key and -1 otherwise, which covers null, unknown
     * ids and a table not yet filled. For example, "t1g5XJaePHhwkPvl" gives PLUGIN (1), while an
     * id absent from initData gives -1. The containsKey check has to come first because unboxing
     * the null that get returns for a missing key would throw.
     */
    public static int getType(String productId) {
        return mDevicePidMap != null && mDevicePidMap.size() > 0 && mDevicePidMap.containsKey(productId) ? mDevicePidMap.get(productId) : -1;
    }

    /**
     * True for any of the three plug codes, 1, 2 and 3.
     */
    public static boolean isPlug(String productId) {
        int type = getType(productId);
        boolean b = type == PLUGIN || type == ONE_TWO_PLUGIN || type == ONE_THREE_PLUGIN;
        return b;
    }

    public static boolean isOneTwoPlug(String productId) {
        int type = getType(productId);
        return type == ONE_TWO_PLUGIN;
    }

    public static boolean isOneThreePlug(String productId) {
        int type = getType(productId);
        return type == ONE_THREE_PLUGIN;
    }

    public static boolean isSwitch(String productId) {
        int type = getType(productId);
        return type == SWITCH;
    }

    /**
     * Accepts ten bulb codes, exactly the union of the isOldBulb and isNewBulb sets; strips,
     * plugs, the switch and TABLE_LAMP all return false.
     */
    public static boolean isBulb(String productId) {
        int type = getType(productId);
        boolean b = type == SINGLE_BULB || type == DOUBLE_BULB || type == FOUR_COLOR_LIGHT || type == MULTICOLOR_BULB
                || type == LANTERN_LIGHT || type == AMBIENT_LIGHT || type == OTHER_COLOR_LIGHT || type == NEW_SINGLE_BULB
                || type == NEW_DOUBLE_BULB || type == NEW_FIVE_COLOR_BULB;
        return b;
    }

    /**
     * A subset of the isBulb codes. For example, "aksFSbcsUopghz1A" maps to MULTICOLOR_BULB (7)
     * and returns true, while "pIP6CVGlwkcJlX3K" maps to SINGLE_BULB (5) and returns false.
     */
    public static boolean isRgbLight(String productId) {
        int type = getType(productId);
        boolean b = type == MULTICOLOR_BULB || type == FOUR_COLOR_LIGHT || type == OTHER_COLOR_LIGHT
                || type == NEW_FIVE_COLOR_BULB;
        return b;
    }

    /**
     * The seven earlier bulb codes; isOldBulb and isNewBulb never both return true for the same
     * id.
     */
    public static boolean isOldBulb(String productId) {
        int type = getType(productId);
        boolean b = type == SINGLE_BULB || type == DOUBLE_BULB || type == FOUR_COLOR_LIGHT || type == MULTICOLOR_BULB
                || type == LANTERN_LIGHT || type == AMBIENT_LIGHT || type == OTHER_COLOR_LIGHT;
        return b;
    }

    public static boolean isNewBulb(String productId) {
        int type = getType(productId);
        boolean b = type == NEW_SINGLE_BULB
                || type == NEW_DOUBLE_BULB || type == NEW_FIVE_COLOR_BULB;
        return b;
    }

    public static boolean isFourLight(String productId) {
        int type = getType(productId);
        return type == FOUR_COLOR_LIGHT;
    }

    public static boolean isAmbientLight(String productId) {
        int type = getType(productId);
        return type == AMBIENT_LIGHT;
    }


    /**
     * Accepts FOUR_LIGHT_STRIP (11), LIGHT_STRIP (13) and NEW_FOUR_LIGHT_STRIP (19);
     * isFourLightStrip below is the same check without LIGHT_STRIP.
     */
    public static boolean isLightStrip(String productId) {
        int type = getType(productId);
        boolean b = type == FOUR_LIGHT_STRIP || type == LIGHT_STRIP || type == NEW_FOUR_LIGHT_STRIP;
        return b;
    }

    public static boolean isFourLightStrip(String productId) {
        int type = getType(productId);
        boolean b = type == FOUR_LIGHT_STRIP || type == NEW_FOUR_LIGHT_STRIP;
        return b;
    }

    /**
     * Compares against one fixed id instead of the table, so it does not depend on initData, and
     * calling equals on the literal makes a null argument return false. That id is not a key in
     * the table, so getType returns -1 for it.
     */
    public static boolean isNewLightStrip(String productId) {
        return "daq19tsrzm8eyia6".equals(productId);
    }

    public static boolean isTableLamp(String productId) {
        int type = getType(productId);
        return type == TABLE_LAMP;
    }



    /**
     * These are the values stored in the table, so each is* predicate compares against them; no
     * constant here uses 8 or 12.
     */
    public static final int PLUGIN = 1;
    /**
     * The numbers do not follow the names or declaration order: ONE_THREE_PLUGIN is 2 while
     * ONE_TWO_PLUGIN is 3, and FOUR_COLOR_LIGHT is 14 though declared before MULTICOLOR_BULB at 7.
     */
    public static final int ONE_THREE_PLUGIN = 2;
    public static final int ONE_TWO_PLUGIN = 3;
    public static final int SWITCH = 4;
    public static final int SINGLE_BULB = 5;
    public static final int DOUBLE_BULB = 6;
    public static final int FOUR_COLOR_LIGHT = 14;
    public static final int MULTICOLOR_BULB = 7;
    public static final int LANTERN_LIGHT = 9;//彩灯  马灯
    public static final int AMBIENT_LIGHT = 10;//氛围灯
    public static final int FOUR_LIGHT_STRIP = 11;//彩灯带
    public static final int LIGHT_STRIP = 13;//单色带
    public static final int OTHER_COLOR_LIGHT = 15;//六色灯
    public static final int NEW_SINGLE_BULB = 16;//新-灯（单色）
    public static final int NEW_DOUBLE_BULB = 17;//新-灯（双色）
    public static final int NEW_FIVE_COLOR_BULB = 18;//新-灯（五色）
    public static final int NEW_FOUR_LIGHT_STRIP = 19;//新-四通道彩色灯带
    public static final int TABLE_LAMP = 20;//台灯


    //判断是否是律动氛围灯
    public static boolean isRhythmLightBar(String productId){
        // Builds a new list on every call and then checks membership, so a null or unknown id
        // returns false; the three RN checks below follow the same pattern.
        List<String> list = new ArrayList<>();
        list.add("8yobmspmmmgjplki");

        return list.contains(productId);
    }

    //判断是否是RN妙饰灯
    public static boolean isRnBulb(String productId){
        List<String> list = new ArrayList<>();
        list.add("a7shhsgg9qugc5bh");
        list.add("hokqh40eiunxf15b");
        return list.contains(productId);
    }

    //判断是否是RN妙饰串联灯
    public static boolean isRnStringLight(String productId){
        // None of the ids in these fixed lists is a key in the initData table, so getType returns
        // -1 for these devices.
        List<String> list = new ArrayList<>();
        list.add("wo6ugmvivdwxeobc");
        list.add("ooas037oedisttz3");
        list.add("zmpsacwry2w8xuwy");
        list.add("ga70ea4kffnsyu2o");
        return list.contains(productId);
    }

    //判断是否是RN妙饰灯带
    public static boolean isRnLightStrip(String productId){
        List<String> list = new ArrayList<>();
        list.add("pafgb7bicvpymty6");
        list.add("if61wrz43tnyxqne");
        return list.contains(productId);
    }

}
