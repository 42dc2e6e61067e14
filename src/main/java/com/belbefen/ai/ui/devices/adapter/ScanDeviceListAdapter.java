/*
 * Backs a classic ListView of devices found by a scan. Rows are numbered from 1 and show each
 * device's name, a type icon, and a checkbox that mirrors the device's selected flag. Selection
 * lives in the ScanDevice objects rather than in the adapter: tapping a row marks that device
 * selected and all others unselected, then the list redraws so the checkboxes follow. The icon
 * comes from the product id through a chain of type checks. The list is held by reference, so
 * changes made to it by the caller show on the next redraw.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.rhythm.utils.LogUtil;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.ScanDevice;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.DataUtil;

import java.util.List;

public class ScanDeviceListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScanDevice> mScanDeviceList;
    private LayoutInflater mInflater;
    

    public ScanDeviceListAdapter(Context context, List<ScanDevice> scanDeviceList) {
        this.mContext = context;
        this.mScanDeviceList = scanDeviceList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView never asks getView for one.
        return (mScanDeviceList == null) ? 0 : mScanDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mScanDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Child views are looked up once, when a row is first inflated; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_scan_device_list_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
            viewHolder.indexTextView = (TextView) convertView.findViewById(R.id.indexTextView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        RelativeLayout rootView = viewHolder.rootLayout;
        // The listener is set again on every bind, so a recycled row captures its current position
        // rather than the one it had when first created.
        rootView.setOnClickListener(v -> {
            // Exactly one device ends up selected. For example, tapping position 2 of four sets
            // index 2 true and indexes 0, 1 and 3 false.
            for (int i = 0; i < mScanDeviceList.size(); i++) {
                ScanDevice device = mScanDeviceList.get(i);
                if (i == position) {
                    device.setSelected(true);
                } else {
                    device.setSelected(false);
                }
                ScanDeviceListAdapter.this.notifyDataSetChanged();
            }
        });

        ScanDevice scanDeviceItem = mScanDeviceList.get(position);
        String name = scanDeviceItem.getName();
        scanDeviceItem.getIcon();
        boolean isSelected = scanDeviceItem.getSelected();
        String productId = scanDeviceItem.getScanDeviceBean().getProductId();

        viewHolder.indexTextView.setText(String.valueOf(position + 1));
        // An empty or null name shows a single space instead of leaving the text view blank.
        viewHolder.nameTextView.setText(TextUtils.isEmpty(name) ? " " : name);
        viewHolder.checkBox.setChecked(isSelected);
        LogUtil.e("TAG-DREAM","productId: "+productId);

        // The checks run in order and the first match wins, so an id that passes both a bulb check
        // and a strip check gets the bulb icon; ids that match none also fall back to the bulb
        // icon.
        if (DataUtil.isBulb(productId) || ProductManager.isRnBulb(productId)) {
            viewHolder.iconImageView.setImageResource(R.drawable.icon_light_open);
        } else if (ProductManager.isRnStringLight(productId)) {
            viewHolder.iconImageView.setImageResource(R.mipmap.string_lights_on);
        } else if (DataUtil.isLightStrip(productId) || ProductManager.isNewLightStrip(productId) || ProductManager.isRnLightStrip(productId)) {
            viewHolder.iconImageView.setImageResource(R.drawable.icon_dengdai_open);
        } else if (DataUtil.isPlug(productId)) {
            viewHolder.iconImageView.setImageResource(R.drawable.icon_plug_open);
        } else if (DataUtil.isSwitch(productId)) {
            viewHolder.iconImageView.setImageResource(R.drawable.icon_switch_open);
        } else {
            viewHolder.iconImageView.setImageResource(R.drawable.icon_light_open);
        }

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row; it is stored in that row's tag.
     */
    private static class ViewHolder {
        RelativeLayout rootLayout;
        TextView indexTextView;
        TextView nameTextView;
        ImageView iconImageView;
        CheckBox checkBox;
    }
}
