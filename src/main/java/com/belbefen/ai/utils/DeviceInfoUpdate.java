/*
 * Gathers the signed-in Tuya user's profile, locally stored login data and device details, turns
 * them into two JSON strings under the keys "ui" and "ud", and posts them on a background thread
 * through the encrypted update endpoint. A reply with code 0 starts getTags, which fetches push
 * tags for the stored language and passes them to doTags. For each tag, doTags calls deleteTags
 * and then addTags on the push agent's tag manager. upDataTimeZone separately sends the device's
 * default time zone id to the Tuya user service. Failures are either printed or ignored, and no
 * result reaches the caller.
 */
package com.belbefen.ai.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.bean.DeviceInfo;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新uid和countycode的工具类，还做了个时区
 */
public class DeviceInfoUpdate {
    /**
     * @param countryBean 国家模型的
     * @param appVersion  软件版本号
     * @param countryCode 国家码
     */
    public static void updateUserInfo(final CountryBean countryBean, final String appVersion, final String countryCode) {
        // The work runs on a new thread, so the caller returns at once. Everything is inside one
        // try, so any exception stops the upload and only prints a stack trace. That includes a
        // JSON parse error, a null domain or a null countryBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored values are read with empty-string defaults, so a missing key behaves
                    // like an empty one below.
                    String loginCity = SharedPreferencesHelper.getInstance().getString("city", "");
                    StringBuilder loginCountry = new StringBuilder();
                    loginCountry.append(SharedPreferencesHelper.getInstance().getString("country", ""));
                    String registerTime = SharedPreferencesHelper.getInstance().getString("registerTime", "");
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    // Without a logged-in user nothing is sent, and getTags is never reached.
                    if (user == null) {
                        return;
                    }
                    final HashMap<String, Object> mapUI = new HashMap<String, Object>();
                    // The keys countycode, phoneCode and phonenumber all carry
                    // user.getPhoneCode(), and only phonenumber replaces null with an empty
                    // string.
                    mapUI.put("countycode", user.getPhoneCode());
                    mapUI.put("phoneCode", user.getPhoneCode());
                    mapUI.put("email", user.getEmail() == null ? "" : user.getEmail());
                    mapUI.put("headurl", user.getHeadPic() == null ? "" : user.getHeadPic());
                    mapUI.put("phonenumber", user.getPhoneCode() == null ? "" : user.getPhoneCode());
                    mapUI.put("uid", user.getUid() == null ? "" : user.getUid());
                    mapUI.put("nickname", user.getNickName() == null ? "" : user.getNickName());
                    mapUI.put("username", user.getUsername() == null ? "" : user.getUsername());
                    mapUI.put("timezone", user.getTimezoneId() == null ? "" : user.getTimezoneId());
                    // This is empty when the domain's region code is null. Otherwise it is the
                    // phone code joined to the countryCode argument, so "86" and "CN" give "86CN".
                    // It throws if getDomain() returns null.
                    mapUI.put("regioncode", user.getDomain().getRegionCode() == null ? "" : user.getPhoneCode() + countryCode);
                    mapUI.put("platform", "Android");
                    mapUI.put("deviceToken", SharedPreferencesHelper.getInstance().getString("pushToken", ""));
                    mapUI.put("appVersion", appVersion);
                    mapUI.put("state", "");
                    // The password is kept only in the encrypted form that is sent; one saved in
                    // plain text before is encrypted here.
                    String randomCode = SharedPreferencesHelper.getInstance().getString("AccountPassword", "");
                    mapUI.put("randomCode", AESUtil.decrypt(randomCode) == null ? AESUtil.encrypt(randomCode) : randomCode);
                    // The region code is used below to match cached country entries.
                    String region = user.getDomain().getRegionCode();//当前国家的RegionCode
                    // The country name is worked out only when none was stored under "country".
                    if (TextUtils.isEmpty(loginCountry)) {//countryName
                        String countryJson2 = SharedPreferencesHelper.getInstance().getString("countyList", null);
                        // loginCountry is already empty here, so the outcome rests on countryJson2
                        // alone. Without a cached list, the name comes from countryBean.
                        if (TextUtils.isEmpty(loginCountry) && countryJson2 == null) {
                            loginCountry.append(countryBean.getCountryName());
                        } else {
                            // The cached list is expected to be an array of objects with keys "c"
                            // (phone code), "r" (region) and "n" (name). getString throws when a
                            // key is missing, and that ends the whole upload.
                            JSONArray jsonArray = new JSONArray(countryJson2);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (user.getPhoneCode().equals(jsonObject.getString("c")) && jsonObject.getString("r") != null && region.equals(jsonObject.getString("r"))) {
                                        // Every matching entry is added, joined with "/". Two
                                        // matches named "A" and "B" give "A/B", and no match
                                        // leaves the value empty.
                                        if (loginCountry.length() > 0) {
                                            loginCountry.append("/" + jsonObject.getString("n"));
                                        } else {
                                            loginCountry.append(jsonObject.getString("n"));

                                        }
                                    }
                                }
                            }
                        }
                    }
                    mapUI.put("county", loginCountry);
                    // city and registryDate are left out of the JSON entirely when they are empty,
                    // rather than sent as empty strings.
                    if (!TextUtils.isEmpty(loginCity))
                        mapUI.put("city", loginCity);
                    if (!TextUtils.isEmpty(registerTime))
                        mapUI.put("registryDate", registerTime);
                    //数据ud
                    DeviceInfo deviceInfo = new DeviceInfo();
                    // Both imei and imsi hold the stored push token, with SystemUtil.IMEI() passed
                    // only as the default for that lookup.
                    deviceInfo.setImei(SharedPreferencesHelper.getInstance().getString("pushToken", SystemUtil.IMEI()));
                    deviceInfo.setImsi(SharedPreferencesHelper.getInstance().getString("pushToken", SystemUtil.IMEI()));
                    deviceInfo.setOsname("Android");
                    deviceInfo.setOsVersion(SystemUtil.getSystemVersion());
                    deviceInfo.setVender(SystemUtil.getDeviceBrand());
                    deviceInfo.setModel(SystemUtil.getSystemModel());
                    deviceInfo.setUid(user.getUid());
                    deviceInfo.setDeviceToken(SharedPreferencesHelper.getInstance().getString("pushToken", ""));
                    // Each object becomes its own JSON string, so the request carries "ui" and
                    // "ud" as string values, not as nested objects.
                    Gson gson = new Gson();
                    String strUI = gson.toJson(mapUI);
                    String strUD = gson.toJson(deviceInfo);
                    final Map<String, Object> parames = new HashMap<>();
                    parames.put("ui", strUI);
                    parames.put("ud", strUD);
                    // getEncryptionMap turns the two-entry map into the request parameters. The
                    // call runs on the io scheduler, and its result is handled on the main thread.
                    ApiManager.getInstance().getService().updateInfoEncryption(APIUtil.getEncryptionMap(parames))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Response>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Response response) {
                                    // Tags are refreshed only after the server accepts the update,
                                    // and any other code is ignored.
                                    if (response.getCode() == 0) {
                                        getTags();
                                    }
                                }

                                // Network and parse errors are dropped without a retry or a log
                                // entry.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 时区的修改
     */
    public static void upDataTimeZone() {
        // This sends the system default zone id, such as "Asia/Shanghai". Both callbacks are
        // empty, so success and failure look the same to the caller.
        TuyaHomeSdk.getUserInstance().updateTimeZone(TimeZone.getDefault().getID(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 获取推送标签的方法
     */
    public static void getTags() {
        Map<String, Object> map = new HashMap<>();
        // The tag language comes from the stored "language" value, which falls back to "zh".
        map.put("lang", SharedPreferencesHelper.getInstance().getString("language", "zh"));
        Map<String, Object> mapParams = APIUtil.getEncryptionMap(map);
        // This request follows the same scheduler pattern as the update: it runs on io, and its
        // result is handled on the main thread.
        ApiManager.getInstance().getService().getTags(mapParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<String>> listResponse) {
                        // A null response or null data leaves the device's tags as they are.
                        if (listResponse != null && listResponse.getData() != null) {
                            doTags(listResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * For each tag in order, the tag is first deleted and then added again. Both callbacks ignore
     * the result.
     */
    public static void doTags(List<String> tags) {
        // An exception, for example from getApplication() or getPushAgent(), is printed and skips
        // the tags that remain.
        try {
            for (String tag : tags) {
                PlusMinusApplication.getApplication().getPushAgent().getTagManager().deleteTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                    }
                }, tag);
                PlusMinusApplication.getApplication().getPushAgent().getTagManager().addTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                    }
                }, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
