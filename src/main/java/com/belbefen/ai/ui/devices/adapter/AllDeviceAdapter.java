/*
 * Adapter for a plain list of devices. Each row shows an icon and a name, and a tap is reported to
 * an optional listener with the row's position. The icon is chosen from the product id: known
 * families such as bulbs, light strips, string lights, plugs, switches, rhythm bars and table
 * lamps get bundled drawables. Any other device loads its icon URL with Glide.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbefen.ai.R;
import com.belbefen.ai.manager.ProductManager;
import com.belbefen.ai.utils.DataUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class AllDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DeviceBean> mDeviceList;
    private OnItemClickListener onItemClickListener;

    public AllDeviceAdapter(Context context, List<DeviceBean> devices) {
        mContext = context;
        mDeviceList = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so RecyclerView
        // applies its default params to the row.
        View v = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_all_device_list_item_layout, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        DeviceBean device = mDeviceList.get(position);
        String productId = device.getProductId();
        String name = device.getName();
        String iconUrl = device.getIconUrl();
        // Cancels any pending Glide load on a recycled view. Without this, an earlier URL load
        // could land on a row that now shows a bundled drawable.
        Glide.clear(holder.deviceIconImageView);
        // The tests run in order and the first match wins, so a product id that passes several
        // tests gets the earliest icon.
        if (DataUtil.isBulb(productId) || ProductManager.isRnBulb(productId)) {
            holder.deviceIconImageView.setImageResource(R.drawable.icon_light_open);
        } else if (DataUtil.isLightStrip(productId) || ProductManager.isNewLightStrip(productId) || ProductManager.isRnLightStrip(productId)) {
            holder.deviceIconImageView.setImageResource(R.drawable.icon_dengdai_open);
        } else if (ProductManager.isRnStringLight(device.getProductId())) {
            holder.deviceIconImageView.setImageResource(R.mipmap.string_lights_on);
        } else if (DataUtil.isPlug(productId)) {
            holder.deviceIconImageView.setImageResource(R.drawable.icon_plug_open);
        } else if (DataUtil.isSwitch(productId)) {
            holder.deviceIconImageView.setImageResource(R.drawable.icon_switch_open);
        } else if (ProductManager.isRhythmLightBar(device.getProductId())) {
            holder.deviceIconImageView.setImageResource(R.mipmap.icon_rhythm_bar_on);
        } else if (ProductManager.isTableLamp(device.getProductId())) {
            holder.deviceIconImageView.setImageResource(R.drawable.icon_table_lamp_open);
        } else {
            Glide.with(mContext).load(iconUrl).fitCenter().into(holder.deviceIconImageView);
        }
        // TextUtils.isEmpty also covers null, so a device without a name shows a single space
        // instead of the previous row's text.
        holder.deviceNameTextView.setText(TextUtils.isEmpty(name) ? " " : name);
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null == mDeviceList ? 0 : mDeviceList.size();
    }

    /**
     * Inner (non-static) class, so a tap reads the adapter's current listener. A listener set
     * after the rows were created still receives clicks.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView deviceIconImageView;
        TextView deviceNameTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            deviceIconImageView = itemView.findViewById(R.id.deviceIconImageView);
            deviceNameTextView = itemView.findViewById(R.id.deviceNameTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener == null) {
                return;
            }
            // The layout position reflects what is on screen and can differ from the adapter
            // position while updates are pending. Taps are ignored when no listener is set.
            int position = getLayoutPosition();
            onItemClickListener.onItemClick(view, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
