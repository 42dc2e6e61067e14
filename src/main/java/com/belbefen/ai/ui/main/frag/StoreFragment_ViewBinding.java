/*
 * Wires a StoreFragment to its inflated layout. The constructor looks up each view by resource id,
 * casts it to the expected widget type and stores it in one of the fragment's fields, and unbind
 * later sets those same fields back to null. The binding keeps the fragment between the two calls,
 * and unbind may run only once, because a second call finds no target and throws.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its sign that the bindings
   * were already cleared.
   */
  private StoreFragment target;

  /**
   * Every lookup is required: if source has no view with a given id, or that view is another
   * widget type, Utils throws, and the quoted field text names the field that failed, so the
   * layout must contain all 23 ids.
   */
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchLayout'", LinearLayout.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'mBannerLayout'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mDotsLinearLayout = Utils.findRequiredViewAsType(source, R.id.dotsLinearLayout, "field 'mDotsLinearLayout'", LinearLayout.class);
    target.mProductClassifyLayout = Utils.findRequiredViewAsType(source, R.id.productClassifyLayout, "field 'mProductClassifyLayout'", LinearLayout.class);
    // The three product slots follow one pattern, each a RelativeLayout with a title, a
    // description and an image view.
    target.mProductOneLayout = Utils.findRequiredViewAsType(source, R.id.productOneLayout, "field 'mProductOneLayout'", RelativeLayout.class);
    target.mTitleOneTextView = Utils.findRequiredViewAsType(source, R.id.titleOneTextView, "field 'mTitleOneTextView'", TextView.class);
    target.mDescriptionOneTextView = Utils.findRequiredViewAsType(source, R.id.descriptionOneTextView, "field 'mDescriptionOneTextView'", TextView.class);
    target.mProductOneImageView = Utils.findRequiredViewAsType(source, R.id.productOneImageView, "field 'mProductOneImageView'", ImageView.class);
    target.mProductTwoLayout = Utils.findRequiredViewAsType(source, R.id.productTwoLayout, "field 'mProductTwoLayout'", RelativeLayout.class);
    target.mTitleTwoTextView = Utils.findRequiredViewAsType(source, R.id.titleTwoTextView, "field 'mTitleTwoTextView'", TextView.class);
    target.mDescriptionTwoTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTwoTextView, "field 'mDescriptionTwoTextView'", TextView.class);
    target.mProductTwoImageView = Utils.findRequiredViewAsType(source, R.id.productTwoImageView, "field 'mProductTwoImageView'", ImageView.class);
    target.mProductThreeLayout = Utils.findRequiredViewAsType(source, R.id.productThreeLayout, "field 'mProductThreeLayout'", RelativeLayout.class);
    target.mTitleThreeTextView = Utils.findRequiredViewAsType(source, R.id.titleThreeTextView, "field 'mTitleThreeTextView'", TextView.class);
    target.mDescriptionThreeTextView = Utils.findRequiredViewAsType(source, R.id.descriptionThreeTextView, "field 'mDescriptionThreeTextView'", TextView.class);
    target.mProductThreeImageView = Utils.findRequiredViewAsType(source, R.id.productThreeImageView, "field 'mProductThreeImageView'", ImageView.class);
    target.mActivityImageView = Utils.findRequiredViewAsType(source, R.id.activityImageView, "field 'mActivityImageView'", ImageView.class);
    target.mTrendingTextView = Utils.findRequiredViewAsType(source, R.id.trendingTextView, "field 'mTrendingTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The second carousel binds the ids ending in Two into fields without the m prefix, so
    // viewPager and mViewPager are different views, and any layout edit must keep this pairing.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerTwo, "field 'viewPager'", ViewPager.class);
    target.dotsLinearLayout = Utils.findRequiredViewAsType(source, R.id.dotsLinearLayoutTwo, "field 'dotsLinearLayout'", LinearLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerTwoLayout, "field 'bannerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any view field, so a repeated call hits
    // the null check and throws instead of clearing twice.
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references into the view hierarchy, so fragment code that
    // reads them after unbind sees null.
    target.mSearchLayout = null;
    target.mBannerLayout = null;
    target.mViewPager = null;
    target.mDotsLinearLayout = null;
    target.mProductClassifyLayout = null;
    target.mProductOneLayout = null;
    target.mTitleOneTextView = null;
    target.mDescriptionOneTextView = null;
    target.mProductOneImageView = null;
    target.mProductTwoLayout = null;
    target.mTitleTwoTextView = null;
    target.mDescriptionTwoTextView = null;
    target.mProductTwoImageView = null;
    target.mProductThreeLayout = null;
    target.mTitleThreeTextView = null;
    target.mDescriptionThreeTextView = null;
    target.mProductThreeImageView = null;
    target.mActivityImageView = null;
    target.mTrendingTextView = null;
    target.mRecyclerView = null;
    target.viewPager = null;
    target.dotsLinearLayout = null;
    target.bannerLayout = null;
  }
}
