/*
 * Converts Tuya SDK home and device data into PMAIDeviceBean records and uploads them, and wraps
 * the app's other server calls for custom colours, scenes, shop tabs, click reports, message reads
 * and country lists. The upload starts in uploadAllDevice, which fetches the home list;
 * getDeviceByHomeId then walks the homes one at a time, appending each home's own and shared
 * devices to one shared list through transformationPMADeviceBean. After the last home,
 * uploadAllDeviceRequest sends that list together with a home and room summary. The request
 * helpers build a field map and, except getShopTabList, pass it through APIUtil.getEncryptionMap.
 * They run the call on an io thread and, where a callback is given, deliver the outcome to it on
 * the main thread.
 */
package com.belbefen.ai.utils.popupwindow;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.bean.Country;
import com.belbefen.ai.bean.PMAIDeviceBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.bean.ShopTabBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.DeviceInfoUpdate;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIDataFactory {
    private static String TAG = AIDataFactory.class.getSimpleName();

    /**
     * One Gson instance shared by dataBeanToJsonStr and uploadAllDeviceRequest; editDefaultScenes
     * builds its own instead.
     */
    private static Gson mGson = new Gson();

    /**
     * Produces one PMAIDeviceBean per entry in deviceList, in the same order, none for a missing
     * list; homeName and mList are not read here.
     */
    public static List<PMAIDeviceBean> transformationPMADeviceBean(String homeName,
                                                                   List<HomeBean> mList, List<RoomBean> roomList, List<DeviceBean> deviceList, long homeId) {
        List<PMAIDeviceBean> tmppmaiDeviceBeanList = new ArrayList<>();
        // The null check sits in the loop condition, so a null deviceList returns an empty list;
        // roomList must be non-null whenever deviceList has entries.
        for (int i = 0; deviceList != null && i < deviceList.size(); i++) {
            long roomId = 0l;
            // Finds the room holding this device by devId; break leaves only the innermost loop,
            // so the scan continues through later rooms and a later match would overwrite roomId,
            // while no match keeps 0.
            for (int j = 0; j < roomList.size(); j++) {
                if (roomList.get(j).getDeviceList() != null && !roomList.get(j).getDeviceList().isEmpty()) {
                    for (int k = 0; k < roomList.get(j).getDeviceList().size(); k++) {
                        if (roomList.get(j).getDeviceList().get(k).getDevId().equals(deviceList.get(i).getDevId())) {
                            roomId = roomList.get(j).getRoomId();
                            break;
                        }
                    }
                }
            }
            // Read from preferences for each device; "China" is used when no city was stored.
            String city = SharedPreferencesHelper.getInstance().getString("city", "China");
            PMAIDeviceBean pmaiDevice = new PMAIDeviceBean();
            pmaiDevice.setIsShare(deviceList.get(i).getIsShare() ? 1 : 0);
            pmaiDevice.setCategory(deviceList.get(i).getProductBean().getCategory());
            pmaiDevice.setDevId(deviceList.get(i).getDevId());
            pmaiDevice.setIconUrl(deviceList.get(i).getIconUrl());
            pmaiDevice.setActiveTime(deviceList.get(i).getTime());
            pmaiDevice.setName(deviceList.get(i).getName());
            // The whole SDK device bean is kept as JSON text, or as an empty string if Gson fails.
            pmaiDevice.setOriginJson(dataBeanToJsonStr(deviceList.get(i)));
            pmaiDevice.setProductId(deviceList.get(i).getProductId());
            pmaiDevice.setSchema(deviceList.get(i).getProductBean().getSchemaInfo().getSchema());
            pmaiDevice.setUiId(deviceList.get(i).getUuid());
            pmaiDevice.setHomeId(homeId);
            // Joined as "lat,lon" from stored preferences; with neither stored the value is just
            // ",".
            pmaiDevice.setGps(SharedPreferencesHelper.getInstance().getString("lat", "") + "," + SharedPreferencesHelper.getInstance().getString("lon", ""));
            pmaiDevice.setRoomId(roomId);
            pmaiDevice.setCity(city);
            tmppmaiDeviceBeanList.add(pmaiDevice);
        }
        return tmppmaiDeviceBeanList;
    }

    /**
     * Any exception from Gson is printed and swallowed, so callers get an empty string rather than
     * an exception.
     */
    public static String dataBeanToJsonStr(Object dataBeans) {
        String str = "";
        try {
            str = mGson.toJson(dataBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void uploadAllDevice() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // A fresh list for each run; it is handed down the getDeviceByHomeId chain and
                // collects the devices of every home.
                final ArrayList<PMAIDeviceBean> mPMAIDeviceBeanList = new ArrayList<>();
                if (homeBeans != null && !homeBeans.isEmpty()) {
                    // Starts the chain at index 0 with the first home; a null or empty home list
                    // ends the run with nothing uploaded.
                    getDeviceByHomeId(homeBeans.get(0).getName(), homeBeans.get(0).getHomeId(), 0,
                            homeBeans, mPMAIDeviceBeanList);
                }
            }
            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    /**
     * Fetches one home's detail, appends its devices, then calls itself for index + 1 from inside
     * the success callback, so homes are processed strictly in list order and each request starts
     * only after the previous one has returned. index has to match the home whose name and id are
     * passed, since mList.get(index + 1) picks the next one. A home whose detail request fails
     * ends the chain before any upload.
     */
    public void getDeviceByHomeId(String homeName, long homeId, int index, final List<HomeBean> mList, final List<PMAIDeviceBean> mPMAIDeviceBeanList) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean mHomeEntityList) {
                List<DeviceBean> deviceList = mHomeEntityList.getDeviceList();
                List<DeviceBean> sharedDeviceList = mHomeEntityList.getSharedDeviceList();
                // For each home its own devices come before its shared ones; both get this home's
                // room list and id.
                mPMAIDeviceBeanList.addAll(transformationPMADeviceBean(homeName, mList, mHomeEntityList.getRooms(), deviceList, homeId));
                mPMAIDeviceBeanList.addAll(transformationPMADeviceBean(homeName, mList, mHomeEntityList.getRooms(), sharedDeviceList, homeId));
                // Example with three homes: calls run for index 0, 1 and 2, and at index 2 the
                // test 3 >= 3 triggers one upload of everything collected.
                if (index + 1 >= mList.size()) {
                    uploadAllDeviceRequest(dataBeanToJsonStr(mPMAIDeviceBeanList), mList);
                } else {
                    getDeviceByHomeId(mList.get(index + 1).getName(), mList.get(index + 1).getHomeId(), index + 1, mList, mPMAIDeviceBeanList);
                }
            }
            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * As called from getDeviceByHomeId, mMethodName carries the JSON text of the collected device
     * list, and mList supplies the homes and rooms for the summary.
     */
    public void uploadAllDeviceRequest(String mMethodName, List<HomeBean> mList) {
        // Without a logged-in Tuya user nothing is sent.
        if (TuyaHomeSdk.getUserInstance().getUser() == null) {
            return;
        }
        List<PMAIDeviceBean.HomeBean> mHomeBeanList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            List<PMAIDeviceBean.RoomBean> roomBeanList = new ArrayList<>();
            PMAIDeviceBean.HomeBean mHomeBean = new PMAIDeviceBean.HomeBean();
            mHomeBean.setHomeId(mList.get(i).getHomeId());
            mHomeBean.setHomeName(mList.get(i).getName());
            // Each home's rooms become id and name pairs; getRooms() must be non-null for every
            // home.
            for (int j = 0; j < mList.get(i).getRooms().size(); j++) {
                roomBeanList.add(new PMAIDeviceBean.RoomBean(mList.get(i).getRooms().get(j).getRoomId(), mList.get(i).getRooms().get(j).getName()));
            }
            mHomeBean.setRoomList(roomBeanList);
            mHomeBeanList.add(mHomeBean);
        }
        Map<String, Object> bizData = new HashMap<>();
        // Both values are JSON strings nested inside the request map, which
        // APIUtil.getEncryptionMap then turns into the request parameters.
        bizData.put("data", mMethodName);
        bizData.put("homeList", mGson.toJson(mHomeBeanList));
        ApiManager.getInstance().getService()
                .uploadAllDeviceEncryption(APIUtil.getEncryptionMap(bizData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Response response) {
                        // A successful upload is followed by DeviceInfoUpdate.getTags(); the
                        // response body is not read.
                        DeviceInfoUpdate.getTags();
                    }
                    @Override
                    public void onError(Throwable throwable) {

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //上传个性化配置项给服务器
    public static void uploadCustomer(String data, String alias, String id, final Response.ResponseCallBack<Response> callBack) {
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("data", data);
        // The alias parameter is sent under the devId key.
        bizData.put("devId", alias);
        // An id containing a dot, such as "12.0", selects the update call with the part before the
        // dot parsed as a long, 12. A null id or one without a dot creates a new entry through
        // uploadCustomerColor instead. A non-numeric prefix, such as ".5", makes Long.valueOf
        // throw before any request is sent.
        if (id != null && id.indexOf('.') != -1) {
            long area_id = Long.valueOf(id.substring(0, id.indexOf('.')));
            bizData.put("id", area_id);
            ApiManager.getInstance().getService()
                    .updateCustomerColor(APIUtil.getEncryptionMap(bizData))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }
                        @Override
                        public void onNext(Response response) {
                            callBack.onSuccess(response);
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            callBack.onError(throwable);
                        }
                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            ApiManager.getInstance().getService()
                    .uploadCustomerColor(APIUtil.getEncryptionMap(bizData))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }
                        @Override
                        public void onNext(Response response) {
                            callBack.onSuccess(response);
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            callBack.onError(throwable);
                        }
                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    //获取个性化颜色
    public static void getCustomerColor(String devId, final Response.ResponseCallBack<Response> callBack) {
        // The local device cache is checked first; devices of the three new bulb types are handed
        // to getNewCustomerColor, which adds a bulbType field.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            String productId = deviceBean.getProductId();
            if (!TextUtils.isEmpty(productId) &&
                    (ProductManager.getType(productId) == ProductManager.NEW_SINGLE_BULB ||
                            ProductManager.getType(productId) == ProductManager.NEW_DOUBLE_BULB ||
                            ProductManager.getType(productId) == ProductManager.NEW_FIVE_COLOR_BULB)) {
                getNewCustomerColor(devId, callBack);
                return;
            }
        }
        int verType = 0;
        // When devId is not a known device it is treated as a group id; a devId that does not
        // parse as a long falls back to verType 0.
        if (deviceBean == null) {
            try {
                verType = DataUtil.isNewProduct(TuyaHomeSdk
                        .getDataInstance().getGroupBean(Long.parseLong(devId))
                        .getProductId()) ? 1 : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                verType = 0;
            }
        } else {
            // verType is 1 for products DataUtil.isNewProduct accepts and 0 otherwise.
            verType = DataUtil.isNewProduct(deviceBean.getProductId()) ? 1 : 0;
        }
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("devId", devId);
        bizData.put("verType", verType);
        bizData.put("version", "2.0");
        ApiManager.getInstance().getService()
                .getCustomerColor(APIUtil.getEncryptionMap(bizData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Response response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Expects devId to name a cached device, since getDeviceBean's result is used without a null
     * check; within this class getCustomerColor calls it only after that check.
     */
    public static void getNewCustomerColor(String devId, final Response.ResponseCallBack<Response> callBack) {
        String productId = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getProductId();
        int bulbType = 0;
        // An empty product id or a single bulb gives 0, a double bulb gives 1, and any other type
        // gives 2.
        if (TextUtils.isEmpty(productId) || ProductManager.getType(productId) == ProductManager.NEW_SINGLE_BULB) {
            bulbType = 0;
        } else if (ProductManager.getType(productId) == ProductManager.NEW_DOUBLE_BULB) {
            bulbType = 1;
        } else {
            bulbType = 2;
        }
        // Capacity 4 fits the four keys at most that are put below.
        Map<String, Object> bizData = new HashMap<>(4);
        bizData.put("devId", devId);
        // verType is fixed at 1 here rather than derived from DataUtil.isNewProduct.
        bizData.put("verType", 1);
        bizData.put("version", "2.0");
        // Type 0 is sent as "0" and type 1 as "2"; type 2 adds no bulbType key at all.
        if (bulbType == 0) {
            bizData.put("bulbType", "0");
        } else if (1 == bulbType) {
            bizData.put("bulbType", "2");
        }
        ApiManager.getInstance().getService()
                .getCustomerColor(APIUtil.getEncryptionMap(bizData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Response response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取默认场景
    public static void getDefaultScenes(String devId, final Response.ResponseCallBack<Response> callBack) {
        // Same verType rule as getCustomerColor but without the new-bulb branch: unknown devices
        // are looked up as groups by numeric id.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        int verType = 0;
        if (deviceBean == null) {
            try {
                verType = DataUtil.isNewProduct(TuyaHomeSdk
                        .getDataInstance().getGroupBean(Long.parseLong(devId))
                        .getProductId()) ? 1 : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                verType = 0;
            }
        } else {
            verType = DataUtil.isNewProduct(deviceBean.getProductId()) ? 1 : 0;
        }
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("devId", devId);
        bizData.put("verType", verType);
        bizData.put("version", "2.0");
        ApiManager.getInstance().getService()
                .getDefaultScenes(APIUtil.getEncryptionMap(bizData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Response response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //修改默认场景设置
    public static void editDefaultScenes(String data, String devId, String id, final Response.ResponseCallBack<Response> callBack) {
        Map<String, Object> bizData = new HashMap<>();
        // The three fields are serialized into one JSON string under postData rather than sent as
        // separate keys.
        Map postData = new HashMap();
        postData.put("data", data);
        postData.put("devId", devId);
        // id is parsed as a double, so "12" and "12.0" both become 12.0 in the JSON; a non-numeric
        // or null id throws before the request is made.
        postData.put("id", Double.parseDouble(id));
        bizData.put("postData", new Gson().toJson(postData));
        ApiManager.getInstance().getService()
                .editCustomerColor(APIUtil.getEncryptionMap(bizData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Response response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //删除个性化颜色
    public static void deleteCustomerColor(String id, final Response.ResponseCallBack<Response> callBack) {
        Map<String, Object> bizData = new HashMap<>();
        // id must contain a dot: "12.0" gives 12, while an id without one makes indexOf return -1
        // and substring throw StringIndexOutOfBoundsException before any request.
        long area_id = Long.valueOf(id.substring(0, id.indexOf('.')));
        bizData.put("id", area_id);
        ApiManager.getInstance().getService()
                .deleteCustomerColor(APIUtil.getEncryptionMap(bizData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Response response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //导航栏列表
    public static void getShopTabList(Map<String, Object> map, final Response.ResponseCallBack<Response<List<ShopTabBean>>> callBack) {
        // The map is sent as given, without APIUtil.getEncryptionMap, so the caller has to supply
        // every required field in its final form.
        ApiManager.getInstance().getService()
                .getShopTabColumn(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<ShopTabBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void onNext(Response<List<ShopTabBean>> response) {
                        callBack.onSuccess(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    //上报点击数据
    public static void clickData(int appId, String category, int appClick) {
        Map<String, Object> bizData = new HashMap<>();
        // appId goes under code and appClick under pid; the response and any error are ignored.
        bizData.put("code", appId);
        bizData.put("category", category);
        bizData.put("pid", appClick);
        bizData = APIUtil.getEncryptionMap(bizData);
        ApiManager.getInstance().getService()
                .clickData(bizData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Response response) {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //将指定消息设为已读
    public static void markMsg(String msgIds) {
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("msgIds", msgIds);
        bizData = APIUtil.getEncryptionMap(bizData);
        // Goes to the chat service at Constant.CHAT_CONNECT_URL rather than the main service;
        // msgIds is passed through as a single string.
        ApiManager.getInstance().getChatService(Constant.CHAT_CONNECT_URL)
                .markMsg(bizData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取国家代码
    public static void getCountries(final Response.ResponseCallBack<List<Country>> callBack) {
        Map<String, Object> bizData = new HashMap<>();
        // Even with no fields, the empty map goes through getEncryptionMap before the request.
        bizData = APIUtil.getEncryptionMap(bizData);
        ApiManager.getInstance().getService()
                .getCountries(bizData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<Country>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<Country>> response) {
                        // Only the list inside the response reaches the callback; the other fields
                        // of the Response are not passed on.
                        callBack.onSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
