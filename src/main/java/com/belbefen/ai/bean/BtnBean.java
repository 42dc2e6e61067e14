/*
 * Keeps button data as a raw JSON array string in btns and decodes it into a list of BtnsBean
 * objects whenever getBtnsBeans is called.
 */
package com.belbefen.ai.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BtnBean extends Msg{
    private String btns;

    public String getBtns() {
        return btns;
    }

    public void setBtns(String btns) {
        this.btns = btns;
    }


    private List<BtnsBean> btnsBeans;

    public void setBtnsBeans(List<BtnsBean> btnsBeans) {
        this.btnsBeans = btnsBeans;
    }

    /**
     * Parses btns again on every call, so the result follows the latest setBtns. Any failure,
     * including a null or empty btns that makes the loop fail, is logged and returns null.
     */
    public List<BtnsBean> getBtnsBeans() {
        try {
            return jsonToArrayList(btns, BtnsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将json数组转换为ArrayList
     *
     * @param json  json字符串
     * @param clazz class
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // Reads the array as generic JsonObject elements first and then converts each one to
        // clazz, because the erased type T cannot be handed to Gson directly.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<JsonObject> jsonObjects = gson.fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(gson.fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

}
