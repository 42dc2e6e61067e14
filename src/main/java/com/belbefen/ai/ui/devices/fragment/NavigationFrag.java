/*
 * Shows one step of connection guidance: an image, optionally animated, above a list of tip lines.
 * setCurrent stores the image, tips and flags, and initView applies them when the view is built. A
 * later setCurrent with tips only swaps the list adapter and leaves the image as it was.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigationFrag extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivNav)
    ImageView ivNav;

    private boolean showDot = false;
    private boolean showAnimation = false;
    private List<String> list = new ArrayList<>();
    private int drawId;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        ivNav.setImageResource(drawId);
        // When showAnimation is set, drawId must refer to an animation drawable, or this cast
        // fails.
        if (showAnimation) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivNav.getDrawable();
            animationDrawable.start();
        }

        // Pushes the image down by 20 dp when dots are shown; the image must sit in a LinearLayout
        // for this cast.
        if (showDot) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivNav.getLayoutParams();
            layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 20);
            ivNav.setLayoutParams(layoutParams);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new TipsAdapter(list));
    }

    public void setCurrent(int drawId, List<String> content, boolean showDot, boolean showAnimation) {
        this.drawId = drawId;
        this.list = content;
        this.showDot = showDot;
        this.showAnimation = showAnimation;
        // Before the view exists, only the fields change and initView uses them later.
        if (recyclerView != null && content != null) {
            recyclerView.setAdapter(new TipsAdapter(list));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_navigation;
    }


    class TipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TipsAdapter(List<String> data) {
            super(R.layout.item_connect_tips, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The dot's visibility follows the fragment's current showDot, read each time a row is
            // bound.
            helper.setGone(R.id.ivDot, showDot);
            helper.setText(R.id.tv_tips, item);
        }
    }
}
