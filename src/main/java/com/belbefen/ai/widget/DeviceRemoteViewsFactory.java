/*
 * Builds the rows of a device list inside a home-screen app widget: each row shows a device name,
 * an icon and a circular background picked from the product type, the on/off data point and the
 * online flag, plus a click fill-in intent carrying the row position. The rows come from
 * PlusminusWidget.mDevicesList, captured when the factory is constructed, and
 * PlusminusWidget.mShowDeviceCount caps how many are shown. getCount and getViewAt read the shared
 * list directly. The lifecycle callbacks do nothing, so no reload step runs between them.
 */
package com.belbefen.ai.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.WidgetDeviceBean;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.PublishDPManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public class DeviceRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Static, so every factory instance shares one field and each new factory repoints it.
     * Assignment copies the reference, so edits to the list object made through PlusminusWidget
     * show here. A new list assigned to PlusminusWidget.mDevicesList shows only after another
     * factory is built.
     */
    public static List<WidgetDeviceBean> mDevList;
    private Context mContext;
    private final String TAG = "PlusminusWidget";

    public DeviceRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        mDevList = PlusminusWidget.mDevicesList;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Nothing is reloaded when the host signals a data change. Rows rebuilt afterwards simply read
     * mDevList in whatever state it is in at that moment.
     */
    @Override
    public void onDataSetChanged() {

    }

    @Override
    public int getCount() {
        // A list that is null or not yet set gives an empty widget rather than an exception.
        if (mDevList == null) {
            return 0;
        }
        // For example, with mShowDeviceCount 4, a list of 6 devices shows 4 rows and a list of 2
        // shows 2.
        return Math.min(PlusminusWidget.mShowDeviceCount, mDevList.size());
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Checked against the full list size, not against the capped count. An out-of-range
        // position yields no view.
        if (position < 0 || position >= mDevList.size()) {
            return null;
        }

        RemoteViews rview = new RemoteViews(mContext.getPackageName(),
                                            R.layout.item_app_widget_device);
        DeviceBean dev = mDevList.get(position).getDeviceBean();
        // The group flag only changes the logo for bulbs and rhythm light bars; the other types
        // ignore it.
        boolean isGroup = mDevList.get(position).isGroup();
        rview.setTextViewText(R.id.tv_name, dev.getName());

        setImage(rview, dev, isGroup);

        // The framework merges this fill-in intent into the collection's pending-intent template,
        // so the click receiver gets the tapped row index under "devicePosition".
        Intent intent = new Intent();
        intent.putExtra("devicePosition", position);

        rview.setOnClickFillInIntent(R.id.item, intent);
        return rview;
    }

    /**
     * Shown by the host in place of a row while that row is still being built.
     */
    @Override
    public RemoteViews getLoadingView() {
        RemoteViews rview = new RemoteViews(mContext.getPackageName(),R.layout.widget_loading_view_layout);
        return rview;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The position doubles as the id. Because ids are declared stable, the host treats whatever
     * sits at a position as the same item, even if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Tests product types in a fixed order, and the first match sets both images and returns. The
     * "open" background is used only when the device reads as on and is also online; every other
     * case gets the "close" background.
     */
    private void setImage(RemoteViews rview, DeviceBean deviceBean, boolean isGroup) {
        String name = deviceBean.getName();
        String productId = deviceBean.getProductId();
        // The switch data point number becomes a string key because dps is keyed by data point id
        // strings; dp "1" is used when no switch dp is set.
        String dbDp = String.valueOf(deviceBean.getSwitchDp() > 0 ? deviceBean.getSwitchDp() : 1);
        boolean isOnline = deviceBean.getIsOnline();
        Map<String, Object> dps = deviceBean.getDps();

        // Plugs take their on state from PublishDPManager rather than from the dps map, and they
        // use no group icon.
        if (DataUtil.isPlug(productId)) {
            if (PublishDPManager.getInstance().isSocketSwitch(deviceBean) && isOnline) {
                rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_plug_on);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
            } else {
                rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_plug_off);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
            }
            return;
        }

        // A missing or non-Boolean value under the switch key counts as off. For example, with
        // switchDp 0 the key is "1", so dps {"1": true} on an online device gives the "on"
        // rectangle icon.
        if (DataUtil.isSwitch(productId)) {
            boolean dpsCheck = false;
            Object object = dps.get(dbDp);
            if (object instanceof Boolean) {
                dpsCheck = (Boolean) object;
            }
            if (dpsCheck && isOnline) {
                rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_smart_switch_rectangle_on);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
            } else {
                rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_smart_switch_rectangle_off);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
            }
            return;
        }

        if (DataUtil.isBulb(productId)) {
            boolean dpsCheck = false;
            Object object = dps.get(dbDp);
            if (object instanceof Boolean) {
                dpsCheck = (Boolean) object;
            }
            if (dpsCheck && isOnline) {
                if (isGroup)
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_bulb_group_on);
                else
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_bulb_on);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
            } else {
                if (isGroup)
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_bulb_group_off);
                else
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_bulb_off);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
            }
            return;
        }

        if (DataUtil.isLightStrip(productId)) {
            boolean dpsCheck = false;
            Object object = dps.get(dbDp);
            if (object instanceof Boolean) {
                dpsCheck = (Boolean) object;
            }
            if (dpsCheck && isOnline) {
                rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_lightstrip_on);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
            } else {
                rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_lightstrip_off);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
            }
            return;
        }

        if (DataUtil.isRhythmLightBar(productId)) {
            boolean dpsCheck = false;
            Object object = dps.get(dbDp);
            if (object instanceof Boolean) {
                dpsCheck = (Boolean) object;
            }
            if (dpsCheck && isOnline) {
                if (isGroup)
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_rhythm_bar_group_on);
                else
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_rhythm_bar_on);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
            } else {
                if (isGroup)
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_rhythm_bar_group_off);
                else
                    rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_rhythm_bar_off);
                rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
            }
            return;
        }

        // Fallback for product ids that match none of the types above. The logo depends only on
        // the online flag, and the background set here is overwritten just below.
        if (deviceBean.getIsOnline()) {
            rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_bulb_on);
            rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
        } else {
            rview.setImageViewResource(R.id.iv_logo, R.mipmap.icon_bulb_off);
            rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
        }

        // The final background follows the switch data point as well. So an online device whose
        // switch is off shows the bulb_on logo over the "close" background.
        boolean dpsCheck = false;
        Object object = dps.get(dbDp);
        if (object instanceof Boolean) {
            dpsCheck = (Boolean) object;
        }
        if (dpsCheck && deviceBean.getIsOnline()) {
            rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_open_background);
        } else {
            rview.setImageViewResource(R.id.iv_back, R.drawable.shape_circle_device_close_background);
        }
    }
}
