/*
 * Binds ColorLightSceneSetActivity to its layout. The constructor finds each required view,
 * assigns it to the activity's fields and attaches a debounced click listener that calls
 * target.onClick(View) for the back, save, delete-icon and delete-button views. It also binds the
 * scroll view, the list, the color picker, the seek bars, their progress labels and the name
 * field, without handlers. unbind() releases everything in reverse: it clears the target, nulls
 * the activity's fields and then detaches the listeners through the binding's own view references.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.colorpick.ColorPickView;

public class ColorLightSceneSetActivity_ViewBinding implements Unbinder {
  private ColorLightSceneSetActivity target;

  /**
   * These four fields hold the clickable views under names matching their ids, not the activity's
   * field names, so unbind() can reach them after the activity's fields are nulled.
   */
  private View backImageView;

  private View saveTextView;

  private View deleteImageView;

  private View deleteButton;

  /**
   * Looks views up from the decor view, so setContentView must have run before this constructor is
   * called.
   */
  public ColorLightSceneSetActivity_ViewBinding(ColorLightSceneSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view has a
   * different class, so the layout must contain all sixteen ids.
   */
  public ColorLightSceneSetActivity_ViewBinding(final ColorLightSceneSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Views with both a field and a handler are fetched once, cast for the field, then kept in a
    // private field for later listener removal.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'mBackImageView' and method 'onClick'");
    target.mBackImageView = Utils.castView(view, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    backImageView = view;
    // Each click listener forwards to the same onClick, and the activity chooses the action by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveTextView, "field 'mSaveTextView' and method 'onClick'");
    target.mSaveTextView = Utils.castView(view, R.id.saveTextView, "field 'mSaveTextView'", TextView.class);
    saveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here through the name field have no click handler here, so they get a field
    // assignment only.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mColorPickView = Utils.findRequiredViewAsType(source, R.id.colorPickView, "field 'mColorPickView'", ColorPickView.class);
    view = Utils.findRequiredView(source, R.id.deleteImageView, "field 'mDeleteImageView' and method 'onClick'");
    target.mDeleteImageView = Utils.castView(view, R.id.deleteImageView, "field 'mDeleteImageView'", ImageView.class);
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBrightSeekBar = Utils.findRequiredViewAsType(source, R.id.brightSeekBar, "field 'mBrightSeekBar'", SeekBar.class);
    target.mBrightProgressTextView = Utils.findRequiredViewAsType(source, R.id.brightProgressTextView, "field 'mBrightProgressTextView'", TextView.class);
    target.mColourTempRelativeLayout = Utils.findRequiredViewAsType(source, R.id.colourTempRelativeLayout, "field 'mColourTempRelativeLayout'", RelativeLayout.class);
    target.mColourTempSeekBar = Utils.findRequiredViewAsType(source, R.id.colourTempSeekBar, "field 'mColourTempSeekBar'", SeekBar.class);
    target.mColourTempProgressTextView = Utils.findRequiredViewAsType(source, R.id.colourTempProgressTextView, "field 'mColourTempProgressTextView'", TextView.class);
    target.mSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.speedSeekBar, "field 'mSpeedSeekBar'", SeekBar.class);
    target.mSpeedProgressTextView = Utils.findRequiredViewAsType(source, R.id.speedProgressTextView, "field 'mSpeedProgressTextView'", TextView.class);
    target.mSceneNameEditText = Utils.findRequiredViewAsType(source, R.id.sceneNameEditText, "field 'mSceneNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'mDeleteButton' and method 'onClick'");
    target.mDeleteButton = Utils.castView(view, R.id.deleteButton, "field 'mDeleteButton'", Button.class);
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works on a local copy because this.target is nulled immediately after the check.
    ColorLightSceneSetActivity target = this.target;
    // A second call to unbind() lands here and throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mTitleTextView = null;
    target.mSaveTextView = null;
    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mColorPickView = null;
    target.mDeleteImageView = null;
    target.mBrightSeekBar = null;
    target.mBrightProgressTextView = null;
    target.mColourTempRelativeLayout = null;
    target.mColourTempSeekBar = null;
    target.mColourTempProgressTextView = null;
    target.mSpeedSeekBar = null;
    target.mSpeedProgressTextView = null;
    target.mSceneNameEditText = null;
    target.mDeleteButton = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the activity.
    backImageView.setOnClickListener(null);
    backImageView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }
}
