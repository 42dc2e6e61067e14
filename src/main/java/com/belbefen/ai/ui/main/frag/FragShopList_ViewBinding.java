/*
 * ButterKnife binder for FragShopList: it looks up each annotated view by id in the inflated
 * layout and later clears those fields.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.BannerRecyclerView;
import com.youth.banner.Banner;

public class FragShopList_ViewBinding implements Unbinder {
  private FragShopList target;

  /**
   * Each lookup is required, so a missing or wrongly typed view fails here, naming the field in
   * the message.
   */
  public FragShopList_ViewBinding(FragShopList target, View source) {
    this.target = target;

    target.bannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.bannerRecyclerView, "field 'bannerRecyclerView'", BannerRecyclerView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tvDiscover, "field 'tvDiscover'", TextView.class);
    target.tvNewRelease = Utils.findRequiredViewAsType(source, R.id.tvNewRelease, "field 'tvNewRelease'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", Banner.class);
  }

  /**
   * Nulls every bound field and the target; a second call throws because the target is already
   * null.
   */
  @Override
  public void unbind() {
    FragShopList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerRecyclerView = null;
    target.iv_loading = null;
    target.tvDiscover = null;
    target.tvNewRelease = null;
    target.recyclerView = null;
    target.mViewPager = null;
  }
}
