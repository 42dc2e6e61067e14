/*
 * Fills a sectioned message list: header rows show a day and month name taken from the header
 * string, and message rows show type, content and time with an icon. The icon depends on whether
 * the message source id is a device or group in the Tuya SDK data cache, falling back to the
 * message's icon URL or the app logo.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.MsgCenterBean;
import com.belbefen.ai.utils.DeviceIconUtils;
import com.belbefen.ai.utils.GlideUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class MsgCenterAdapter extends BaseSectionQuickAdapter<MsgCenterBean, BaseViewHolder> {

    protected static final String TAG = MsgCenterAdapter.class.getSimpleName();
    /**
     * Maps month numbers 1–12 to English names for the header label.
     */
    private ArrayMap<Integer, String> map = new ArrayMap<>();

    public MsgCenterAdapter(List<MsgCenterBean> data) {
        super(R.layout.item_msg_center, R.layout.item_msg_center_header, data);

        map.put(1, "January");
        map.put(2, "February");
        map.put(3, "March");
        map.put(4, "April");
        map.put(5, "May");
        map.put(6, "June");
        map.put(7, "July");
        map.put(8, "August");
        map.put(9, "September");
        map.put(10, "October");
        map.put(11, "November");
        map.put(12, "December");
    }


    @Override
    protected void convertHead(BaseViewHolder helper, MsgCenterBean item) {
        // BaseViewHolder.setGone takes a visibility flag, so the divider is hidden on the first
        // row and shown on every later header.
        if (helper.getAdapterPosition()==0){
            helper.setGone(R.id.line,false);
        }else{
            helper.setGone(R.id.line,true);
        }
        // Takes the first nine characters of the header, splits on "-", and shows the third part
        // followed by the month name of the second, so parts ["A", "03", "B"] read "B March".
        String[] s = item.header.substring(0, 9).split("-");
        helper.setText(R.id.tvHeaderName, s[2] + " " + map.get(Integer.parseInt(s[1])));
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenterBean item) {
        helper.setText(R.id.tvName, item.t.getMsgTypeContent());
        helper.setText(R.id.tvContent, item.t.getMsgContent());
        helper.setText(R.id.tvTime, item.t.getDateTime());

        // The source id is looked up as a device id, and below as a numeric group id; a
        // non-numeric id only logs and leaves groupBean null.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(item.t.getMsgSrcId());

        ImageView deviceImage = helper.getView(R.id.ivDevice);
        GroupBean groupBean = null;
        try {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(item.t.getMsgSrcId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (deviceBean==null&&groupBean==null){
            // Messages from an unknown source use their own icon, or the app logo when it has
            // none; a filter colour of 0 is transparent, removing the white tint a recycled view
            // may still carry.
            if (TextUtils.isEmpty(item.t.getIcon())){
                deviceImage.setColorFilter(0);
                deviceImage.setImageResource(R.mipmap.app_logo);
            }else{
                // Type 0 messages show a fixed volume icon; other types load the icon URL, tinted
                // white when it names "family.png".
                if (item.t.getMsgType() == 0) {
                    deviceImage.setImageResource(R.drawable.icon_volume_on);
                } else {
                    if (item.t.getIcon().contains("family.png")){
                        deviceImage.setColorFilter(Color.WHITE);
                    }else{
                        deviceImage.setColorFilter(0);
                    }
                    GlideUtils.setNormalImageView(mContext, item.t.getIcon(), deviceImage);
                }
                deviceImage.setBackgroundResource(R.drawable.shape_circle_device_open);
            }
        }else if (deviceBean!=null){
            DeviceIconUtils.setDeviceImage(deviceBean.getDevId(), deviceImage, mContext);

        }


    }
}
