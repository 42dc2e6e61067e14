/*
 * Draws a sectioned list of lighting scenes. Header rows show the section title. Each scene cell
 * takes one of three forms: an "add" placeholder tile, a user scene whose preview is a
 * left-to-right gradient decoded from the device's scene data point, or a default scene whose
 * image Glide loads. The device model must be set before user-scene cells bind. Every cell
 * registers its more, delete, add, switch and name views with the library's child-click callback,
 * so the host handles those taps. The highlighted cell is one adapter position kept here.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.MySmartBulbBean;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.views.SmartImageView;

import java.util.List;

public class NewSmartBulbAdapter extends BaseSectionQuickAdapter<MySmartBulbBean, BaseViewHolder> {

    private String mode = "";
    private String dpValue = null;
    /**
     * -1 means no cell is highlighted, since adapter positions start at 0.
     */
    private int selectPosition = -1;


    public void setDeviceModel(BaseDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Must be set before any user-scene cell binds, because convert reads the scene data-point key
     * from it outside the try block.
     */
    private BaseDeviceModel deviceModel;

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        // Redraws every cell because the delete icon's visibility is decided only while binding.
        notifyDataSetChanged();
    }

    private boolean isShowDelete = false;

    public NewSmartBulbAdapter( List<MySmartBulbBean> data) {
        // The first layout is used for scene cells and the second for section headers.
        super(R.layout.item_smart_buld, R.layout.item_smart_buld_head, data);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelected(String mode, String dpValue) {
        this.mode = mode;
        this.dpValue = dpValue;
    }

    /**
     * Only stores the position and does not redraw, so the caller must notify the adapter for the
     * highlight to move.
     */
    public void setSelectedItem(int position){
        selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, MySmartBulbBean mySmartBulbBean) {
        // t is the scene wrapped by the section entity; header entries go to convertHead instead.
        SmartBulbBean item = mySmartBulbBean.t;
        holder.addOnClickListener(R.id.llMore);
        holder.addOnClickListener(R.id.iv_delete);
        holder.addOnClickListener(R.id.iv_add);
        holder.addOnClickListener(R.id.ivSwitch);
        holder.addOnClickListener(R.id.tvName);

        SmartImageView imageView = holder.getView(R.id.ivImg);
        CheckBox checkBox = holder.getView(R.id.ivSwitch);
        // Reset on every bind because views are recycled; no branch below makes the switch visible
        // again.
        checkBox.setChecked(false);
        checkBox.setVisibility(View.GONE);

        ImageView delete = holder.getView(R.id.iv_delete);
        ImageView add = holder.getView(R.id.iv_add);
        TextView etSceneName = holder.getView(R.id.tvName);
        // Default scenes never get a delete icon, even when delete mode is on.
        if (isShowDelete && !item.isDefaultScene()) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        if (!item.isDefaultScene()) {
            // A non-default scene named "add" becomes the add tile: bottom bar, switch and delete
            // hidden, add icon shown on its own background, with image and name cleared.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().equals("add")) {
                holder.getView(R.id.bottom).setVisibility(View.GONE);
                holder.getView(R.id.ivSwitch).setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                holder.setBackgroundRes(R.id.rootView, R.drawable.smart_add_shape);
                imageView.setImageDrawable(new ColorDrawable(0));
                holder.setText(R.id.tvName,"");

            } else {
                add.setVisibility(View.GONE);
                holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
                delete.setImageResource(R.mipmap.icon_color_delete);
                // Resource 0 removes the add-tile background that a recycled view may still carry.
                holder.setBackgroundRes(R.id.rootView, 0);
                holder.setVisible(R.id.iv_more, true);
                String name = item.getData().getName();
                holder.setText(R.id.tvName, name);
                String dps_V = (String) item.getData().getDps().get(deviceModel.getSceneValueDP());
                try {
                    // Each 26-char block after the 2-char prefix holds one colour; H, S and V are 4 hex digits each at offsets 6, 10 and 14
                    int[] colors = new int[dps_V.substring(2).length() / 26];
                    float[] hsv = new float[3];
                    int j = 0;
                    String value = dps_V.substring(2);
                    // For a value of 2+52 characters the array has 2 slots and blocks start at 0
                    // and 26. Any length not a multiple of 26 throws, either in substring or when
                    // writing past the array, and falls to the catch.
                    for (int i = 0; i < value.length(); i = i + 26) {
                        hsv[0] = Integer.parseInt(value.substring(i + 6, i + 10), 16);
                        // Hue is used as parsed, in degrees, while saturation and value are
                        // divided by 1000, so 03e8 (1000) becomes 1.0, the top of HSVToColor's
                        // range.
                        hsv[1] = Integer.parseInt(value.substring(i + 10, i + 14), 16) / 1000f;
                        hsv[2] = Integer.parseInt(value.substring(i + 14, i + 18), 16) / 1000f;
                        colors[j] = Color.HSVToColor(hsv);
                        j++;
                    }
                    SceneUtils.setGradientBackground(imageView, colors, GradientDrawable.Orientation.LEFT_RIGHT);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageView.setImageDrawable(new ColorDrawable(0));

                }
            }
        } else {
            // Default scenes show no add tile, delete icon or more icon; their preview comes from
            // an image rather than colour data.
            add.setVisibility(View.GONE);
            holder.getView(R.id.bottom).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.rootView, 0);
            imageView.setImageDrawable(new ColorDrawable(0));
            delete.setVisibility(View.GONE);

            if (isShowDelete) {
                checkBox.setVisibility(View.GONE);
            }

            holder.setVisible(R.id.iv_more, false);
            String name = item.getData().getName();
            holder.setText(R.id.tvName, name);
            // Glide replaces the transparent drawable set above with the scene's image once it
            // loads.
            Glide.with(mContext).load(item.getData().getImg()).into(imageView);


        }
        // Both branches always set a colour, so a recycled cell never keeps an old highlight; only
        // the cell at selectPosition gets white text and a blue start icon.
        if (selectPosition == holder.getAdapterPosition()){
            etSceneName.setTextColor(Color.WHITE);
        }else {
            etSceneName.setTextColor(Color.parseColor("#8b8b8b"));
        }
        ImageView  ivStart = holder.getView(R.id.iv_start);
        if (selectPosition == holder.getAdapterPosition()){
            ivStart.setColorFilter(Color.parseColor("#1296db"));
        }else {
            ivStart.setColorFilter(Color.parseColor("#707070"));
        }

    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySmartBulbBean item) {

        // Header rows show only the section's header string.
        helper.setText(R.id.tvName, item.header);


    }
}
