/*
 * Feeds a ViewPager with banner images that seem to loop without end. With two or more banners the
 * page count is Integer.MAX_VALUE, and each pager position is mapped back onto the list by
 * remainder. Each page is a new image view, rounded when the three-argument constructor set the
 * circle flag and centre-cropped otherwise, filled by Glide from the banner's image URL and
 * removed from the container in destroyItem. A click reports the list index, not the pager
 * position, to the listener set through setOnViewPagerItemClickListener.
 */
package com.belbefen.ai.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.belbefen.ai.bean.BannerData;
import com.belbefen.ai.widget.RoundCircleImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<BannerData.ViewpagerBean> mBannerList;
    private Context mContext;
    private OnViewPagerItemClickListener onViewPagerItemClickListener;
    /**
     * False unless the three-argument constructor sets it; instantiateItem reads it to choose
     * between a rounded view and a plain centre-cropped one.
     */
    private boolean isCircleShape;

    public BannerPagerAdapter(Context context, List<BannerData.ViewpagerBean> bannerList) {
        this.mContext = context;
        this.mBannerList = bannerList;
    }

    public BannerPagerAdapter(Context context, List<BannerData.ViewpagerBean> bannerList,boolean isCircleShape) {
        this.mContext = context;
        this.mBannerList = bannerList;
        this.isCircleShape = isCircleShape;
    }


    @Override
    public int getCount() {
        if (null == mBannerList || mBannerList.size() == 0) {
            return 0;
        }
        if (1 == mBannerList.size()) {
            return 1;
        }
        // With two or more banners the count is effectively endless; for example, pager position 7
        // with 3 banners shows banner 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 换成新的View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //按列表长度取余
        final int realPosition = position % mBannerList.size();
        ImageView image;
        if (isCircleShape){
            image = new RoundCircleImageView(mContext);
        }else {
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String imageurl = mBannerList.get(realPosition).getImageurl();
        Glide.with(mContext)
                .load(imageurl)
                .into(image);
        // The view is added here and removed again in destroyItem.
        container.addView(image);


        // The lambda captures realPosition, so the listener receives an index into mBannerList.
        // The listener field is read when the click happens, so a listener set after a page was
        // built still gets its clicks.
        image.setOnClickListener(v -> {
            if (null != onViewPagerItemClickListener) {
                onViewPagerItemClickListener.onViewPagerItemClick(realPosition);
            }
        });
        return image;
    }

    /**
     * 销毁旧的View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 从容器中移除旧的View
        container.removeView((View) object);
    }


    public interface OnViewPagerItemClickListener {
        void onViewPagerItemClick(int realPosition);
    }


    public void setOnViewPagerItemClickListener(OnViewPagerItemClickListener mOnViewPagerItemClickListener) {
        this.onViewPagerItemClickListener = mOnViewPagerItemClickListener;
    }
}
