/*
 * Connects MusicActivity's annotated fields to its views: each constructor looks up every id in
 * the source view, checks its type and assigns it to the activity field. The one-argument
 * constructor searches the activity's whole decor view. unbind clears the target and every field,
 * and a second call fails.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.effectview.EffectView;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  public MusicActivity_ViewBinding(MusicActivity target) {
    // The decor view holds the whole window content, so every id in activity_music can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id or a view of the wrong class fails here at bind time, with
    // the quoted field name in the message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", RelativeLayout.class);
    target.mEffectView = Utils.findRequiredViewAsType(source, R.id.effectView, "field 'mEffectView'", EffectView.class);
    target.mDynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamicLayout, "field 'mDynamicLayout'", LinearLayout.class);
    target.mDynamicImageView = Utils.findRequiredViewAsType(source, R.id.dynamicImageView, "field 'mDynamicImageView'", ImageView.class);
    target.mDynamicTextView = Utils.findRequiredViewAsType(source, R.id.dynamicTextView, "field 'mDynamicTextView'", TextView.class);
    target.mModerateLayout = Utils.findRequiredViewAsType(source, R.id.moderateLayout, "field 'mModerateLayout'", LinearLayout.class);
    target.mModerateImageView = Utils.findRequiredViewAsType(source, R.id.moderateImageView, "field 'mModerateImageView'", ImageView.class);
    target.mModerateTextView = Utils.findRequiredViewAsType(source, R.id.moderateTextView, "field 'mModerateTextView'", TextView.class);
    target.mSoftLayout = Utils.findRequiredViewAsType(source, R.id.softLayout, "field 'mSoftLayout'", LinearLayout.class);
    target.mSoftImageView = Utils.findRequiredViewAsType(source, R.id.softImageView, "field 'mSoftImageView'", ImageView.class);
    target.mSoftTextView = Utils.findRequiredViewAsType(source, R.id.softTextView, "field 'mSoftTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mEffectView = null;
    target.mDynamicLayout = null;
    target.mDynamicImageView = null;
    target.mDynamicTextView = null;
    target.mModerateLayout = null;
    target.mModerateImageView = null;
    target.mModerateTextView = null;
    target.mSoftLayout = null;
    target.mSoftImageView = null;
    target.mSoftTextView = null;
  }
}
