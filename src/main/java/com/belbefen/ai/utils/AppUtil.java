/*
 * Groups static helpers for the app: version values, a manufacturer check, country lookups from a
 * bundled JSON asset, an update check against the server, an APK download and install flow,
 * launching the main screen and copying text to the clipboard. getCountryList reads and parses
 * assets/country.json through getJson on every call, and the lookups match a code against each
 * entry's country code or phone code. checkUpdateApp calls the version API on an IO thread and
 * shows its dialog on the main thread. It keeps a "noUp" preference so that an optional update the
 * user declined is not offered again until a forced one arrives. downLoadDialog ties a progress
 * dialog to a download and starts the package installer when the download finishes.
 */
package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import anetwork.channel.download.DownloadManager;
import anetwork.channel.http.NetworkSdkSetting;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.bean.AppVersion;
import com.belbefen.ai.bean.CountryBean;
import com.belbefen.ai.http.APIUtil;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.views.DownloadDialog;
import com.belbefen.ai.views.LoadingDialog;
import com.belbefen.ai.views.MsgDialog;
import com.tuya.smart.api.logger.LogUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {

    /**
     * Returns a fixed number; the context argument is not read.
     */
    public static int getVersionCode(Context ctx) {
        return 102;
    }

    /**
     * Returns a fixed string; the context argument is not read.
     */
    public static String getVerName(Context ctx) {
        return "3.4.9";
    }


    /**
     * Reads versionName from the installed package info; if the package lookup fails, the stack
     * trace is printed and an empty string is returned.
     */
    public static String getVersionName(Context context){
        String version = "";
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isSamsung()
    {
        // The trimmed manufacturer is lower-cased before the substring test, so the match ignores
        // case and surrounding spaces.
        String manufacturer = getManufacturer().toLowerCase();
        return manufacturer.contains("samsung");
    }

    public static String getManufacturer()
    {
        return Build.MANUFACTURER.trim();
    }

    /**
     * Returns the first entry whose country code or phone code equals cc. Otherwise it returns a
     * fresh default bean with phone code 1 and the name set below, which is also the result when
     * the list is null or empty. Every entry must have non-null country and phone codes, since
     * equals is called on them. For example, cc "1" returns the first entry in file order that has
     * phone code 1.
     */
    public static CountryBean getCountBean(String cc){
        CountryBean item = new CountryBean();
        item.setPhoneCode("1");
        item.setCountryName("United States of America");
        List<CountryBean> lists = getCountryList();
        if(lists == null || lists.isEmpty()) {
            return item;
        }

        for (int i = 0; i < lists.size(); i++) {
            CountryBean country = lists.get(i);
            if(country.getCountryCode().equals(cc) ||
                    country.getPhoneCode().equals(cc)){
                return country;
            }
        }
        return item;
    }

    /**
     * Unlike the one-argument form, this returns null when nothing matches or the list is empty.
     * An entry must match cc by country or phone code and also have a non-null region equal to
     * iso, so iso must not be null once such an entry is reached.
     */
    public static CountryBean getCountBean(String cc, String iso){

        List<CountryBean> lists = getCountryList();
        if(lists == null || lists.isEmpty()) {
            return null;
        }

        for (int i = 0; i < lists.size(); i++) {
            CountryBean country = lists.get(i);
            if(country.getCountryCode().equals(cc) ||
                    country.getPhoneCode().equals(cc)){
                if(country.getRegion() != null){
                    if(iso.equals(country.getRegion()) ) {
                        return country;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Joins the names of every entry matching cc with "/": two matches named A and B give "A/B".
     * With no match it falls back to the first entry's name, and with a null or empty list it
     * returns an empty string.
     */
    public static String getCountryString(String cc, List<CountryBean> lists){
        List<CountryBean> countryBeanList = new ArrayList<CountryBean>();
        String countryAndDomin = "";
        if(lists == null || lists.isEmpty()) {
            return countryAndDomin;
        }

        for (int i = 0; i < lists.size(); i++) {
            CountryBean country = lists.get(i);
            if(country.getCountryCode().equals(cc) ||
                    country.getPhoneCode().equals(cc)){
                countryBeanList.add(country);
            }
        }
        if(countryBeanList.size() >= 1){
            for (int i = 0; i < countryBeanList.size(); i++) {
                if (i != countryBeanList.size() - 1) {
                    countryAndDomin += countryBeanList.get(i).getCountryName() + "/";
                } else {
                    countryAndDomin += countryBeanList.get(i).getCountryName();
                }
            }
        }else{
            // lists is known to be non-empty here, so this always adds the first entry's name.
            if (lists.size() > 0) {
                countryAndDomin += "" + lists.get(0).getCountryName();
            }
        }

        return countryAndDomin;
    }
    /**
     * Reads the bundled list itself rather than taking one from the caller, and falls back to the
     * two-argument form when no entry qualifies.
     */
    public static String getCountryString(String cc, String iso, String areaName){
        List<CountryBean> lists = getCountryList();
        List<CountryBean> countryBeanList = new ArrayList<CountryBean>();
        String countryAndDomin = "";
        if(lists == null || lists.isEmpty()) {
            return countryAndDomin;
        }

        for (int i = 0; i < lists.size(); i++) {
            CountryBean country = lists.get(i);
            // Because && binds tighter than ||, an entry qualifies in either of two ways. Its name
            // equals areaName and its country code equals cc. Or nothing has been collected yet,
            // it matches cc by either code, and its region equals iso. Any number of name matches
            // can be joined, but the region rule can only add an entry while the result list is
            // still empty.
            if(areaName != null && areaName.equals(country.getCountryName()) &&
                    country.getCountryCode().equals(cc)
                    || countryBeanList.size() == 0 &&
                    (country.getCountryCode().equals(cc) ||
                    country.getPhoneCode().equals(cc))
                    && country.getRegion() != null && iso.equals(country.getRegion())){
                countryBeanList.add(country);
            }
        }
        if(countryBeanList.size() >= 1){
            for (int i = 0; i < countryBeanList.size(); i++) {
                if (i != countryBeanList.size() - 1) {
                    countryAndDomin += countryBeanList.get(i).getCountryName() + "/";
                } else {
                    countryAndDomin += countryBeanList.get(i).getCountryName();
                }
            }
        }else{
            // Falls back to the cc-only join over the same list, so when nothing matches at all
            // the result is the first entry's name.
            countryAndDomin += "" + getCountryString(cc, lists);
        }

        return countryAndDomin;
    }

    public static List<CountryBean> getCountryList() {
        // Parses the whole asset on every call. If reading fails, getJson yields an empty string,
        // for which Gson returns null, and callers check for that.
        String countryListJson = getJson("country.json");
        Gson countries = new Gson();
        List<CountryBean> beans = countries.fromJson(countryListJson, new TypeToken<List<CountryBean>>() {
        }.getType());
        return beans;
    }

    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = PlusMinusApplication.getApplication().getAssets();
            // Lines are appended without separators, which JSON tolerates; after an IOException
            // the method returns whatever text had been read, possibly none.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 检查更新APP
     */
    public static void checkUpdateApp(Activity context, LoadingDialog loadingDialog) {
        // A one-element array lets the button lambdas reach the dialog, which is only created
        // after they are set up.
        MsgDialog[] msgDialog = {null};
        Map<String, Object> map = new HashMap<>();
        // The request carries the stored language (defaulting to "zh"), the installed version name
        // and the platform, and is passed through APIUtil.getEncryptionMap before the call.
        map.put("lang", SharedPreferencesHelper.getInstance().getString("language", "zh"));
        map.put("version", AppUtil.getVersionName(context));
        map.put("platform", "android");
        LogUtil.e("TAG", "map: "+new Gson().toJson(map));
        Map<String, Object> encryptionMap = APIUtil.getEncryptionMap(map);
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // dialog and toast code below need.
        ApiManager.getInstance().getService().getAppVersion(encryptionMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppVersion>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppVersion appVersion) {
                        LogUtil.e("TAG", "appVersion: "+new Gson().toJson(appVersion));
                        if ( loadingDialog != null ) {
                            loadingDialog.dismiss();
                        }
                        if (appVersion.isIsUp()) {
                            MsgDialog.Builder builder = new MsgDialog.Builder(context);
                            // A forced update resets noUp to 1 and makes the dialog
                            // non-cancelable, so it is shown even after an earlier decline.
                            if ( appVersion.getForceUpdate() == 1 ) {
                                SharedPreferencesHelper.getInstance().putInt("noUp",1);
                                builder.isCancelable(false);
                            }else {
                                builder.isCancelable(true);
                            }
                            // noUp is 0 only after the user pressed cancel on an earlier prompt,
                            // and then optional prompts are skipped; the default of 1 means the
                            // first check shows the prompt.
                            if(SharedPreferencesHelper.getInstance().getInt("noUp",1) == 0)
                                return;
                            builder.titleStr(context.getString(R.string.update));
                            builder.msgStr(context.getString(R.string.update_des));
                            builder.rightBtnStt(context.getString(R.string.confirm));
                            builder.rightClick(view -> {
                                // Opens the store listing for the app package in whichever app
                                // handles the view intent.
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.belbefen.ai");
                                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                if ( msgDialog[0] != null ) {
                                    msgDialog[0].dismiss();
                                }
                            });
                            builder.leftBtnStt(context.getString(R.string.cancel));
                            builder.leftClick(v->{
                                if ( msgDialog[0] != null ) {
                                    msgDialog[0].dismiss();
                                }
                                // Cancelling a forced update exits the app through AppManager; in
                                // both cases noUp is then set to 0.
                                if ( appVersion.getForceUpdate() == 1 ) {
                                    AppManager.getInstance().appExit(context);
                                }
                                SharedPreferencesHelper.getInstance().putInt("noUp",0);
                            });
                            msgDialog[0] = builder.create();
                            msgDialog[0].show();
                        }else {
                            // A null loadingDialog marks a background check, so the no-new-version
                            // toast appears only when the caller showed a loading dialog.
                            if ( null != loadingDialog){
                                ToastUtils.showMsg(R.string.no_new_version);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the loading dialog; nothing is shown to the user.
                        if ( loadingDialog != null ) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void downLoadDialog(Activity context,String url,String filePath){
        DownloadDialog downloadDialog = new DownloadDialog.Builder(context).create();
        downloadDialog.show();
        // The network SDK is initialised before the download is enqueued.
        NetworkSdkSetting.init(context);
        DownloadManager.getInstance().enqueue(url, filePath, new DownloadManager.DownloadListener() {
            @Override
            public void onSuccess(int taskId, String path){
                downloadDialog.dismiss();
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri newFileUri = FileProvider.getUriForFile(context, "com.belbefen.ai.fileprovider",new File( filePath) );
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(newFileUri, "application/vnd.android.package-archive");
                    context.startActivity(install);
                } else {
                    // Before API 24 the installer accepts a plain file URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File( filePath)), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
            @Override
            public void onProgress(int taskId, long done, long total) {
                // If the user has closed the dialog, the manager is asked to cancel task 0; the
                // progress update below still runs afterwards.
                if (!downloadDialog.isShowing()) {
                    DownloadManager.getInstance().cancel(0);
                }
                // Percent done is computed in float to avoid integer division: 512 of 2048 bytes
                // gives 0.25 * 100 = 25.
                downloadDialog.setProgress((int) (((float) done / total) * 100f));

            }
            @Override
            public void onFail(int taskId, int failCode, String failReason) {
                downloadDialog.dismiss();
                // The failure reason reported by the download manager is shown as a toast.
                ToastUtils.showMsg(failReason);
            }
        });
    }

    /**
     * 启动主页
     */
    public static void startMainAct(Activity activity) {
        Intent intent = new Intent(activity, MainAct.class);
        // FLAG_ACTIVITY_CLEAR_TASK is the only flag set on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }


    public static void copyText(String text, Context context){
        // Shows the confirmation toast by default.
        copyText(text, context, true);
    }
    public static void copyText(String text,Context context,boolean showToast){
        ClipboardManager clipboard=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip with a null label replaces the current primary clip; the toast appends
        // the copied text to the copy_text string.
        ClipData clipData=ClipData.newPlainText(null,text);
        clipboard.setPrimaryClip(clipData);
        if (showToast) {
            ToastUtils.showMsg(context.getString(R.string.copy_text) + text);
        }
    }
}
