/*
 * Binds a LightSceneActivity to its layout. Nine views are looked up under the source root and
 * written into the activity's fields. Three of them, the back, edit and create-scene views, get
 * debounced click listeners that all call the activity's onClick. unbind clears the fields and the
 * three listeners, and it throws if it is called a second time.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belbefen.ai.R;

public class LightSceneActivity_ViewBinding implements Unbinder {
  private LightSceneActivity target;

  /**
   * These three are kept only so that unbind can detach their listeners.
   */
  private View backImageView;
  private View editTextView;
  private View createSceneImageView;

  public LightSceneActivity_ViewBinding(LightSceneActivity target) {
    // The decor view is used as the root, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public LightSceneActivity_ViewBinding(final LightSceneActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
    // The view is fetched untyped for the listener and then cast for the field; a view of the
    // wrong type throws, naming mBackImageView.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'mBackImageView' and method 'onClick'");
    target.mBackImageView = Utils.castView(view, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    backImageView = view;
    // The debounced listener lets only one click through until clicks are re-enabled on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editTextView, "field 'mEditTextView' and method 'onClick'");
    target.mEditTextView = Utils.castView(view, R.id.editTextView, "field 'mEditTextView'", TextView.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createSceneImageView, "field 'mCreateSceneImageView' and method 'onClick'");
    target.mCreateSceneImageView = Utils.castView(view, R.id.createSceneImageView, "field 'mCreateSceneImageView'", ImageView.class);
    createSceneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field mRelativeLayout is filled from the id bottomRelativeLayout, so a rename on either
    // side must keep this pairing.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bottomRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LightSceneActivity target = this.target;
    // The field is cleared before anything else, so a repeated unbind fails here instead of on
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mBackgroundImageView = null;
    target.mBackImageView = null;
    target.mTitleTextView = null;
    target.mEditTextView = null;
    target.mCreateSceneImageView = null;
    target.mRelativeLayout = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops the closures that capture the activity.
    backImageView.setOnClickListener(null);
    backImageView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    createSceneImageView.setOnClickListener(null);
    createSceneImageView = null;
  }
}
