/*
 * Keeps one shared instance of four string-keyed maps: a bean map and a list map that onDestroy
 * empties, plus matching not-clear maps that it leaves alone. Callers store values under a tag and
 * read them back with the matching getter, so the writer and the reader must agree both on the tag
 * and on which of the four maps holds it. The static string constants are shared tag names.
 */
package com.belbefen.ai.bean;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂用的缓存映射
 */
public class ActionCacheBean<T> {
    /**
     * 实体的数据建立缓存, 如: Map<String, ConditionListDataBean>
     */
    private ArrayMap<String, T> cache;
    private ArrayMap<String, T> notClearCache;
    /**
     * 建立list缓存, 如: Map<String, List<MultiItemEntity>>
     */
    private ArrayMap<String, List<T>> listCache;
    private ArrayMap<String, List<T>> notClearListCache;

    private static ActionCacheBean actionCacheBean;

    private ActionCacheBean() {
        cache = new ArrayMap<>();
        notClearCache = new ArrayMap<>();
        listCache = new ArrayMap<>();
        notClearListCache = new ArrayMap<>();
    }

    /**
     * Creates the instance lazily on the first call, and every later call returns that same
     * object, so all callers share the same maps.
     */
    public static ActionCacheBean getInstance() {
        if (actionCacheBean == null) {
            actionCacheBean = new ActionCacheBean();
        }
        return actionCacheBean;
    }

    /**
     * 建立缓存
     */
    public void putCache(String tag, T bean) {
        cache.put(tag, bean);
    }

    /**
     * 建立缓存
     */
    public void putListCache(String tag, List<T> list) {
        listCache.put(tag, list);
    }

    /**
     * Appends to the list already stored under tag, or creates a one-element ArrayList when the
     * tag is absent. A list stored by the other overload is changed in place, so adding to an
     * immutable list passed there throws.
     */
    public void putListCache(String tag, T bean) {
        if (listCache.containsKey(tag)) {
            listCache.get(tag).add(bean);
        } else {
            List<T> list = new ArrayList<>();
            list.add(bean);
            listCache.put(tag, list);
        }
    }

    /**
     * 暂停清楚的缓存
     */
    public void putNotListCache(String tag, List<T> list) {
        notClearListCache.put(tag, list);
    }

    /**
     * 暂停清楚的缓存
     */
    public void putNotClearCache(String tag, T t) {
        notClearCache.put(tag, t);
    }

    public List<T> getListCache(String tag) {
        return listCache.get(tag);
    }

    public T getBeanCache(String tag) {
        return cache.get(tag);
    }

    public List<T> getNotClearListCache(String tag) {
        return notClearListCache.get(tag);
    }

    public T getNotClearBeanCache(String tag) {
        return notClearCache.get(tag);
    }

    /**
     * 清除暂停清除的临时缓存
     */
    public void clearNotClearCacheAll() {
        notClearCache.clear();
    }

    public void remove(String itemTag, String tag) {
        if (cache.containsKey(itemTag)) cache.remove(tag);
    }

    /**
     * Drops tag from the two clearable maps only; entries under the same tag in the not-clear maps
     * stay.
     */
    public void remove(String tag) {
        if (cache.containsKey(tag)) cache.remove(tag);
        if (listCache.containsKey(tag)) listCache.remove(tag);
    }

    /**
     * Empties only the bean and list maps; values stored with putNotClearCache or putNotListCache
     * survive and stay readable afterwards.
     */
    public void onDestroy() {
        if (cache != null) cache.clear();
        if (listCache != null) listCache.clear();
    }

    /**
     * 传递上一个页面存储的数据
     */
    public static String DP_SELECT = "dpSelect";

    /**
     * 传递给选择时刻的参数
     */
    public static String VALUE_SELECT = "dpSelect";

    /**
     * 编辑模式，条件
     */
    public static String CONDITION_VALUE_SELECT = "condition_value_select";
}
