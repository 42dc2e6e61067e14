/*
 * Binds a sectioned list of bulb scenes. Header rows show a title. Item rows show one of three
 * things: an add tile, a user scene whose swatch is built from hex colour text in the bean's data
 * points, or a default scene whose picture Glide loads from the data's image reference. The host
 * switches delete mode with setShowDelete, which redraws every row. It marks the highlighted row
 * with setSelectedItem, which only stores a position, so the caller must refresh afterwards.
 * Clicks on the more, delete, add, switch and name views are registered as child clicks for the
 * host.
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
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.views.SmartImageView;

import java.util.List;

public class SmartBulbAdapter extends BaseSectionQuickAdapter<MySmartBulbBean, BaseViewHolder> {
    private String mode = "";
    private String dpValue = null;
    /**
     * -1 means no row is highlighted. The value is compared with holder adapter positions, and
     * those positions count header rows as well as item rows.
     */
    private int selectPosition = -1;

    public SmartBulbAdapter(List<MySmartBulbBean> data) {
        // The first layout is used for item rows and the second for header rows.
        super(R.layout.item_smart_buld, R.layout.item_smart_buld_head, data);
    }

    private boolean isShowDelete = false;

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        // This is a full refresh because convert decides the delete icon's visibility row by row.
        notifyDataSetChanged();
    }

    public void setSelected(String mode, String value) {
        this.mode = mode;
        this.dpValue = value;
    }

    public void setSelectedItem(int position) {
        // Only stores the position. Call a notify method afterwards so the highlight colours
        // change.
        this.selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySmartBulbBean item) {
        // For item rows, t holds the scene bean.
        SmartBulbBean bulbBean = item.t;
        helper.addOnClickListener(R.id.llMore);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.ivSwitch);
        helper.addOnClickListener(R.id.tvName);
        SmartImageView ivImg = helper.getView(R.id.ivImg);
        CheckBox ivSwitch = helper.getView(R.id.ivSwitch);
        ImageView iv_edit = helper.getView(R.id.iv_delete);
        ImageView iv_add = helper.getView(R.id.iv_add);
        // Rows are recycled, so the switch is reset to unchecked and hidden on every bind. No
        // branch below makes it visible again.
        ivSwitch.setChecked(false);
        ivSwitch.setVisibility(View.GONE);
        TextView tvName = helper.getView(R.id.tvName);
        ImageView ivStart = helper.getView(R.id.iv_start);

        // Default scenes never show the delete icon, even in delete mode.
        if (isShowDelete && !bulbBean.isDefaultScene()) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }

        if (!bulbBean.isDefaultScene()) {
            // A non-default bean named exactly "add" is the add tile. It gets an empty name, a
            // transparent image and the add-shape background.
            if (!TextUtils.isEmpty(bulbBean.getName()) && bulbBean.getName().equals("add")) {
                ivStart.setVisibility(View.GONE);
                helper.getView(R.id.bottom).setVisibility(View.GONE);
                helper.getView(R.id.ivSwitch).setVisibility(View.GONE);
                iv_edit.setVisibility(View.GONE);
                iv_add.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.rootView, R.drawable.smart_add_shape);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                ivImg.setImageDrawable(colorDrawable);
                helper.setText(R.id.tvName, "");
            } else {
                ivStart.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
                helper.getView(R.id.bottom).setVisibility(View.VISIBLE);
                iv_edit.setImageResource(R.mipmap.icon_color_delete);
                // Clears any add-tile background left on a recycled row.
                helper.setBackgroundRes(R.id.rootView, 0);
                helper.setVisible(R.id.iv_more, true);
                helper.setText(R.id.tvName, bulbBean.getData().getName());
                // Data point "2" gives the mode, and the mode picks which data point holds the
                // colour text: scene_2 reads "8", scene_4 reads "10", scene_1 reads "7", and
                // anything else, including a missing mode, reads "5".
                Object mode = bulbBean.getData().getDps().get("2");
                String value;
                if (mode != null && mode.equals("scene_2")) {
                    value = (String) bulbBean.getData().getDps().get("8");
                } else if (mode != null && mode.equals("scene_4")) {
                    value = (String) bulbBean.getData().getDps().get("10");
                } else if (mode != null && mode.equals("scene_1")) {
                    value = (String) bulbBean.getData().getDps().get("7");
                } else {
                    value = (String) bulbBean.getData().getDps().get("5");
                }
                // A missing or empty colour string gives a transparent swatch.
                if (TextUtils.isEmpty(value)) {
                    ColorDrawable colorDrawable = new ColorDrawable(0);
                    ivImg.setImageDrawable(colorDrawable);
                } else if (mode != null && (mode.equals("white") || mode.equals("scene_1"))) {
                    String colours = value.substring(8);
                    int rr = Integer.parseInt(colours.substring(0, 2), 16);
                    int gg = Integer.parseInt(colours.substring(2, 4), 16);
                    int bb = Integer.parseInt(colours.substring(4, 6), 16);
                    int color = Color.rgb(rr, gg, bb);
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    ivImg.setImageDrawable(colorDrawable);
                } else if (mode != null && (mode.equals("colour") || mode.equals("scene_1"))) {
                    // Colour mode reads the first 6 characters as hex RGB, so text starting
                    // "00ff00" gives pure green.
                    int rr = Integer.parseInt(value.substring(0, 2), 16);
                    int gg = Integer.parseInt(value.substring(2, 4), 16);
                    int bb = Integer.parseInt(value.substring(4, 6), 16);
                    int color = Color.rgb(rr, gg, bb);
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    ivImg.setImageDrawable(colorDrawable);
                } else {
                    // Any other mode holds a run of colours. After the first 8 characters, each
                    // 6-character group becomes one colour, and the colours are drawn as a
                    // left-to-right gradient; for example, groups "ff0000" then "0000ff" run from
                    // red to blue. Any parse or index error falls back to a transparent swatch.
                    try {
                        String colours = value.substring(8);
                        int[] clors = new int[value.length() / 6];
                        int count = 0;
                        for (int i = 0; i < colours.length(); ) {
                            int rr = Integer.parseInt(colours.substring(i, i + 2), 16);
                            i = i + 2;
                            int gg = Integer.parseInt(colours.substring(i, i + 2), 16);
                            i = i + 2;
                            int bb = Integer.parseInt(colours.substring(i, i + 2), 16);
                            int color = Color.rgb(rr, gg, bb);
                            clors[count] = color;
                            ++count;
                            i = i + 2;
                        }
                        SceneUtils.setGradientBackground(ivImg, clors, GradientDrawable.Orientation.LEFT_RIGHT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ColorDrawable colorDrawable = new ColorDrawable(0);
                        ivImg.setImageDrawable(colorDrawable);
                    }
                }
            }
        } else {
            iv_add.setVisibility(View.GONE);
            helper.getView(R.id.bottom).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.rootView, 0);
            // The drawable is cleared before the Glide load, so a recycled row shows nothing while
            // the picture loads.
            ivImg.setImageDrawable(null);
            iv_edit.setVisibility(View.GONE);
            if (isShowDelete) {
                ivSwitch.setVisibility(View.GONE);
            }
            helper.setVisible(R.id.iv_more, false);
            helper.setText(R.id.tvName, bulbBean.getData().getName());
            Glide.with(mContext).load(bulbBean.getData().getImg()).into(ivImg);
        }

        // The highlighted row gets white name text and a blue start icon. Every other row gets
        // grey for both.
        if (selectPosition == helper.getAdapterPosition()) {
            tvName.setTextColor(Color.WHITE);
        } else {
            tvName.setTextColor(Color.parseColor("#ababab"));
        }

        if (selectPosition == helper.getAdapterPosition()) {
            ivStart.setColorFilter(Color.parseColor("#1296db"));
        } else {
            ivStart.setColorFilter(Color.parseColor("#707070"));
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySmartBulbBean item) {
        // Header rows show only the section title.
        helper.setText(R.id.tvName, item.header);
    }
}
