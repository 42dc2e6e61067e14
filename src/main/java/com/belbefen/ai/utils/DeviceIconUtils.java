/*
 * Shows an icon for a device or group id in an ImageView. The id is first looked up as a device in
 * the SDK's data cache; if that fails, it is parsed as a long and looked up as a group. The
 * product id then picks a bundled "open" icon, checked in a fixed order where the first match
 * wins. Products that match no check get their remote icon URL loaded through GlideUtils. Either
 * way the view gets the circular open background.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belbefen.ai.R;
import com.belbefen.ai.manager.ProductManager;
import com.bumptech.glide.Glide;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class DeviceIconUtils {
    public static void setDeviceImage(String devId, ImageView imageView, Context context){
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String productId = null;
        String iconUrl= null;

            try {
                // A non-numeric id that matches no device makes Long.parseLong throw; the
                // exception is printed, productId stays null, and the method returns below with
                // the view unchanged.
                if (deviceBean==null){
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId));
                    // If the id matches neither a device nor a group, the view is hidden.
                    if (groupBean == null){
                        imageView.setVisibility(View.GONE);
                        return;
                    }
                    productId = groupBean.getProductId();
                    iconUrl = groupBean.getIconUrl();
                }else{
                    productId = deviceBean.getProductId();
                    iconUrl = deviceBean.getIconUrl();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        if (productId==null) return;
        // -1 marks that no product check matched, which sends the view to the remote icon instead
        // of a bundled resource.
        int resId = -1;
        if(DataUtil.isBulb(productId) || ProductManager.isRnBulb(productId)){
            resId =  R.drawable.icon_light_open;
        } else if( DataUtil.isLightStrip(productId) || ProductManager.isRnLightStrip(productId)) {
            resId =  R.drawable.icon_dengdai_open;
        } else if(DataUtil.isPlug(productId)){
            resId =   R.drawable.icon_plug_open;
        } else if(DataUtil.isSwitch(productId)){
            resId =   R.drawable.icon_switch_open;
        }else if(ProductManager.isRnStringLight(productId)){
            resId =   R.mipmap.string_lights_on;
        }else if(ProductManager.isRhythmLightBar(productId)){
            resId =   R.mipmap.icon_rhythm_bar_on;
        }else if(ProductManager.isTableLamp(productId)){
            resId = R.drawable.icon_table_lamp_open;
        }
        if (resId == -1){
                GlideUtils.setNormalImageView(context,iconUrl,imageView);
        }else {
            // Clearing cancels any Glide request still pending on this view, so a late remote
            // image cannot replace the bundled resource set next.
            Glide.clear(imageView);
            imageView.setImageResource(resId);
        }
        imageView.setBackgroundResource(R.drawable.shape_circle_device_open);
    }

}
