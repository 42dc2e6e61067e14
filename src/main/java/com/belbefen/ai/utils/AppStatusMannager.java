/*
 * Keeps a process-wide map of values taken from intent extras so they can be replayed later into a
 * new Intent, and separately saves lists or maps as JSON strings under a tag through
 * SharedPreferencesHelper and reads lists back. putData copies each extra into the static map.
 * getData rebuilds an Intent from the map, and bundleIntent picks the typed putExtra overload for
 * each value. clearValue empties the map. Values whose type bundleIntent does not recognise stay
 * in the map but are left out of the rebuilt Intent.
 */
package com.belbefen.ai.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppStatusMannager {

    /**
     * Shared static state: every putData call adds to it, and every getData call reads all of it
     * until clearValue runs.
     */
    private static Map<String, Object> statusValue = new HashMap<>();

    public static void putData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (statusValue == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // A null value ends the whole loop, not just this key, so extras that come after it in
            // key order are not copied.
            if (value == null) {
                return;
            }

            // A later intent carrying the same key replaces the earlier value, so the map holds
            // the latest value for each key.
            if (statusValue.containsKey(key)) {
                statusValue.remove(key);
            }

            statusValue.put(key, value);
        }
    }

    public static void clearValue(){
        if ( statusValue != null && statusValue.size() > 0 ) {
            statusValue.clear();
        }
    }

    public static Intent getData() {
        Intent intent = new Intent();
        if (statusValue == null) {
            return intent;
        }
        // Each entry is printed to standard output and then handed to bundleIntent; HashMap gives
        // no iteration order, but extras are keyed, so order does not affect the result.
        Iterator iterator = statusValue.entrySet().iterator();
        while ( iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            bundleIntent((String) entry.getKey(), entry.getValue(),intent);
        }
        return intent;
    }

    /**
     * Dispatches on the runtime type to the matching putExtra overload; any other type, such as a
     * Bundle or a Parcelable outside a list, is skipped without notice.
     */
    private static void bundleIntent(String key, Object value, Intent intent) {
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof List) {
            List list = (List) value;
            if ( list != null && list.size() > 0 ) {
                // The first element decides the list kind, so the value must be an ArrayList,
                // because it is cast, and its elements should share that kind. An empty list or a
                // null first element adds nothing. Order matters: String is tested before the
                // general Serializable branch, so string lists go in as string array lists.
                Object o = list.get(0);
                if ( o == null ){
                    return;
                }
                if ( o instanceof Parcelable ) {
                    intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) value);
                }else if ( o instanceof String ) {
                    intent.putStringArrayListExtra(key, (ArrayList<String>) value);
                }else if ( o instanceof Serializable ) {
                    intent.putExtra(key, (ArrayList<? extends Serializable>) value);
                }else if ( o instanceof Integer ) {
                    intent.putIntegerArrayListExtra(key, (ArrayList<Integer>) value);
                }else if ( o instanceof CharSequence ) {
                    intent.putCharSequenceArrayListExtra(key, (ArrayList<CharSequence>) value);
                }
            }
        } else if (value instanceof int[]) {
            intent.putExtra(key, (int[]) value);
        } else if (value instanceof String[]) {
            intent.putExtra(key, (String[]) value);
        } else if (value instanceof boolean[]) {
            intent.putExtra(key, (boolean[]) value);
        } else if (value instanceof double[]) {
            intent.putExtra(key, (double[]) value);
        } else if (value instanceof float[]) {
            intent.putExtra(key, (float[]) value);
        } else if (value instanceof long[]) {
            intent.putExtra(key, (long[]) value);
        }
    }

    /**
     * A null or empty list returns without writing, which leaves any earlier JSON under tag in
     * place.
     */
    public static  <T> void setDataList(String tag , List<T> list) {
        if ( list == null || list.size() < 1) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        SharedPreferencesHelper.getInstance().putString(tag, strJson);
    }

    /**
     * Keys and values share one type parameter; a null or empty map leaves the stored value
     * unchanged.
     */
    public static  <T> void setDataMap(String tag , Map<T,T> map) {
        if ( map == null || map.size() < 1) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(map);
        SharedPreferencesHelper.getInstance().putString(tag, strJson);
    }


    public static <T> List<T> getDataList(String tag, Class<T> clazz){
        List<T> beans = new ArrayList<>();
        // A missing tag yields the default empty string, and so an empty list.
        String strJson = SharedPreferencesHelper.getInstance().getString(tag,"");
        if ( null == strJson || strJson.isEmpty() ) {
            return beans;
        }
        Gson gson = new Gson();
        // getParameterized builds the type List<clazz>, so Gson creates clazz instances instead of
        // generic maps; for example, getDataList(tag, String.class) reads back what setDataList
        // stored for a List<String>.
        beans = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clazz).getType());
        return beans;
    }

}
