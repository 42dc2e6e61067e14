/*
 * Lists scene background choices. SceneUtils.getColors turns each string into the colours of a
 * left-to-right gradient. Each row has a checkbox that is checked only on the selected position,
 * the first by default. setSelectPosition stores the new position and redraws all rows so the old
 * check clears.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.utils.SceneUtils;
import com.belbefen.ai.views.SmartImageView;

import java.util.List;

public class SceneBackgroundAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectPosition = 0;

    public SceneBackgroundAdapter( List<String> data) {
        super(R.layout.item_scene_background, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        SmartImageView ivBackground = helper.getView(R.id.sceneBackground);
        // Checkbox taps reach the host's child-click listener; this adapter does not change the
        // selection itself.
        helper.addOnClickListener(R.id.ivSwitch);



        int[] rgb = SceneUtils.getColors(s);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, rgb);
        ivBackground.setImageDrawable(drawable);
        CheckBox checkBox = helper.getView(R.id.ivSwitch);
       // Set on every bind, so a recycled row cannot keep a stale check.
       checkBox.setChecked(selectPosition == helper.getAdapterPosition());


    }
}
