/*
 * Shows FAQ covers as rounded images in item_howto cells, each image set to a width worked out
 * once from the window size.
 */
package com.belbefen.ai.ui.main.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.FaqBean;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.WindowUtils;
import com.belbefen.ai.views.SmartImageView;

import java.util.List;

public class HowToAdapter extends BaseQuickAdapter<FaqBean, BaseViewHolder> {

    private int itemWidth;
    private Context context;

    public HowToAdapter(Context context, List<FaqBean> data) {
        super(R.layout.item_howto, data);
        // Keeps the application context for Glide loads, so bound rows do not hold on to the
        // context that was passed in.
        this.context = context.getApplicationContext();
        // For example, a 1080-pixel-wide window at a density where 20dp is 60 pixels gives 1080 /
        // 3 - 60 = 300 pixels.
        itemWidth = WindowUtils.getWindowWidthHeight(context).widthPixels / 3 - DisplayUtil.dip2px(context, 20);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FaqBean data) {
        SmartImageView ivBG = baseViewHolder.getView(R.id.ivBg);
        GlideUtils.roundTransformation(this.context, data.getCover(), ivBG);
        // The cast requires ivBg's direct parent in item_howto to be a RelativeLayout; any other
        // parent would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBG.getLayoutParams();
        layoutParams.width = itemWidth;
        ivBG.setLayoutParams(layoutParams);
    }


}
