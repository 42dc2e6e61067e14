/*
 * Lets the user name a custom color and uploads it. showColorNameDialog shows a full-width name
 * dialog, and Save passes the name with the device, color, bri and sat to saveCustomerColorData.
 * That method picks data-point values by the device's current scene mode and product type, using
 * getSaveValue for the encoded color string outside white mode. uploadCustomerColorData then
 * serializes the name and data points with Gson and sends them through AIDataFactory. The calling
 * activity's customName and customId intent extras prefill the name and go along with the upload,
 * and the activity is finished after a successful upload or delete.
 */
package com.belbefen.ai.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.bean.CustomerColorBean;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.popupwindow.AIDataFactory;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class StaticColorUtil {

    private StaticColorUtil() {
        super();
    }

    private static StaticColorUtil instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static StaticColorUtil getInstance() {
        if (instance == null) {
            instance = new StaticColorUtil();
        }
        return instance;
    }

    public void showColorNameDialog(final BaseCompatActivity activity,
                                    final DeviceBean deviceBean, final BaseDeviceModel deviceModel, final int color, final float bri, final float sat) {
        // The dialog is created from the builder at once, so both click listeners below dismiss
        // this same AlertDialog instance.
        final AlertDialog.Builder builderDialog = new AlertDialog.Builder(activity, R.style.loading_dialog_style);
        final AlertDialog builderDialogShow = builderDialog.create();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_change_homename, null);
        builderDialogShow.setView(dialogView);
        final EditText etHomeName = dialogView.findViewById(R.id.etHomeName);
        // An existing name passed as the customName extra is shown for editing; without it the
        // field stays empty and only shows the hint text.
        String clearName = activity.getIntent().getStringExtra("customName");
        if (clearName == null) {
            etHomeName.setHint(activity.getResources().getString(R.string.customer_color_name_hint));
        } else {
            etHomeName.setText(clearName);
        }

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(activity.getResources().getString(R.string.customer_color_title));

        dialogView.findViewById(R.id.btnCancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builderDialogShow.dismiss();
                    }
                });

        dialogView.findViewById(R.id.btnSave)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name keeps the dialog open and shows a toast. Otherwise the
                        // dialog is dismissed right after the upload starts, not when it finishes.
                        if (TextUtils.isEmpty(ViewUtil.getViewText(etHomeName))) {
                            ToastUtils.showMsg(activity.getResources().getString(R.string.enter_customer_color_name));
                            return;
                        }
                        saveCustomerColorData(ViewUtil.getViewText(etHomeName), deviceModel, activity, deviceBean, color, bri, sat);
                        builderDialogShow.dismiss();
                    }
                });
        builderDialogShow.show();
        // After showing, the window's width is set to the widthPixels that WindowUtils reports for
        // the activity, so the dialog spans the screen.
        WindowManager.LayoutParams params =
                builderDialogShow.getWindow().getAttributes();
        params.width = WindowUtils.getWindowWidthHeight(activity).widthPixels;
        builderDialogShow.getWindow().setAttributes(params);
    }

    /**
     * Builds the data-point map for the saved color, with bri and sat treated as fractions from 0
     * to 1. In white mode it stores the mode plus scaled brightness and white values. Otherwise it
     * stores the encoded color string with the mode "scene" for new products or "colour" for older
     * ones.
     */
    private void saveCustomerColorData(String text, final BaseDeviceModel deviceModel, final BaseCompatActivity activity, DeviceBean bean, int color, float bri, float sat) {
        //bri 圆环百分比 sat 白色百分比
        Map<String, Object> params = new HashMap<>();
        // Reads the current mode from the device's dps under the scene DP, so that key must be
        // present in the map.
        if (bean.getDps().get(deviceModel.getSceneDP()).equals("white")) {
            //白光模式
            params.put(deviceModel.getSceneDP(), "white");
            if (DataUtil.isNewProduct(bean.getProductId())) {
                //新产品
                params.put(deviceModel.getWhiteModelDp(), (int) (sat * 1000));
                params.put(deviceModel.getBrightnessDp(), (int) (bri * 1000));
            } else {
                //老产品 灯带 25~255 白光模式  ; 单灯 23~255
                if (ProductManager.isLightStrip(bean.getProductId())) {
                    // Older strips map bri onto 25..255: bri 0.5 gives 0.5 * 230 + 25 = 140.
                    params.put(deviceModel.getBrightnessDp(), (int) (bri * 230 + 25));
                } else {
                    // Other older lights map bri onto 23..255: bri 0.5 gives 23 + 0.5 * 232 = 139.
                    // The white value then uses 0..255, so sat 0.5 truncates to 127.
                    params.put(deviceModel.getBrightnessDp(), (int) (23 + bri * (255 - 23)));
                }
                params.put(deviceModel.getWhiteModelDp(), (int) (sat * 255));
            }

        } else {
            params.put(deviceModel.getSceneValueDP(), getSaveValue(bean, color, bri, sat));
            params.put(deviceModel.getSceneDP(), DataUtil.isNewProduct(bean.getProductId()) ? "scene" : "colour");
        }

        uploadCustomerColorData(params, text, activity, bean);
    }

    /**
     * Encodes the color as a hex string. The hue comes from color through Color.colorToHSV,
     * rounded to whole degrees, while saturation and value come from sat and bri rather than from
     * the color itself.
     */
    private String getSaveValue(DeviceBean bean, int color, float bri, float sat) {
        StringBuilder sb = new StringBuilder();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (DataUtil.isNewProduct(bean.getProductId())) {
            // New products get 26 hex digits: three "00" pairs, then h, s and v as four digits
            // each, with s and v on a 0-1000 scale, then eight zeros. Hue 120, sat 0.5 and bri 1
            // give 000000 0078 01f4 03e8 00000000, written without spaces.
            String hCode = String.format("%04x", Math.round(hsv[0]));
            String sCode = String.format("%04x", Math.round(sat * 1000));
            String vCode = String.format("%04x", Math.round(bri * 1000));
            //value值包含模式、h、s、v
            sb.append("00").append("00").append("00");
            sb.append(hCode).append(sCode).append(vCode);
            //最后四位默认传0
            sb.append("0000").append("0000");
        } else {
            // Older products get the RGB string from ColorUtils.hsvToRgb for the color's own hsv,
            // then a four-digit hue, then two-digit s and v on a 0-255 scale. The (int) cast
            // truncates, so sat 0.5 gives 127, written 7f.
            String hCode = String.format("%04x", Math.round(hsv[0]));
            String sCode = String.format("%02x", (int) (sat * 255));
            String vCode = String.format("%02x", (int) (bri * 255));
            //rgb + h + s + v
            sb.append(ColorUtils.hsvToRgb(hsv[0], hsv[1], hsv[2]) + hCode + sCode + vCode);
        }
        return sb.toString();
    }

    private void uploadCustomerColorData(Map<String, Object> params, String text, final BaseCompatActivity activity, DeviceBean deviceBean) {
        // The customId extra may be null and is passed as given. The name and data points go out
        // as one JSON body alongside the device id.
        String customId = activity.getIntent().getStringExtra("customId");
        String deviceId = deviceBean.getDevId();
        CustomerColorBean.ColorData colorData = new CustomerColorBean.ColorData();
        colorData.setDps(params);
        colorData.setName(text);
        String jsonStr = new Gson().toJson(colorData);
        // The loading indicator stays up for the whole call. Success shows a toast and finishes
        // the activity, while an error only hides the indicator and leaves the screen open.
        activity.showLoading();
        AIDataFactory.uploadCustomer(jsonStr, deviceId, customId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                activity.stopLoading();
                ToastUtils.showMsg(activity.getString(R.string.success));
                activity.finish();
            }

            @Override
            public void onError(Throwable error) {
                activity.stopLoading();
            }
        });
    }

    //删除情景灯--单色删除
    public void deleteSceneColor(String customId, final BaseCompatActivity activity) {
        // This method does not start a loading indicator itself; it only stops one when either
        // result arrives, and on success it also finishes the activity.
        AIDataFactory.deleteCustomerColor(customId, new Response.ResponseCallBack<Response>() {
            @Override
            public void onSuccess(Response data) {
                activity.stopLoading();
                activity.finish();
            }

            @Override
            public void onError(Throwable error) {
                activity.stopLoading();
            }
        });
    }
}
