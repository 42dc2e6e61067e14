/*
 * Connects SingleAndDoubleColorLightSceneSetActivity to its layout. Each required view is looked
 * up under the source view and cast into the matching activity field, and Utils fails fast if an
 * id is missing or has the wrong type. Four views (back, save, delete icon and delete button) also
 * forward clicks to the activity's single onClick, which branches on the view id. Those four are
 * kept in private fields because unbind, which may run only once, must remove their listeners
 * after clearing the activity's fields.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.DiscView;

public class SingleAndDoubleColorLightSceneSetActivity_ViewBinding implements Unbinder {
  private SingleAndDoubleColorLightSceneSetActivity target;

  /**
   * These hold the same view objects as the matching activity fields until unbind; they are used
   * only to detach click listeners.
   */
  private View backClickView;
  private View saveClickView;
  private View deleteImageClickView;
  private View deleteClickView;

  /**
   * Uses the window decor view as the search root, so the activity's layout must already be set,
   * or the required lookups fail.
   */
  public SingleAndDoubleColorLightSceneSetActivity_ViewBinding(SingleAndDoubleColorLightSceneSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleAndDoubleColorLightSceneSetActivity_ViewBinding(final SingleAndDoubleColorLightSceneSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView followed by castView. The untyped View receives the
    // listener while the field gets the typed ImageView. Plain fields use findRequiredViewAsType
    // in one step.
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'mBackImageView' and method 'onClick'");
    target.mBackImageView = Utils.castView(view, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    backClickView = view;
    // Debounced, so two quick taps on back result in one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveTextView, "field 'mSaveTextView' and method 'onClick'");
    target.mSaveTextView = Utils.castView(view, R.id.saveTextView, "field 'mSaveTextView'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscView = Utils.findRequiredViewAsType(source, R.id.discView, "field 'mDiscView'", DiscView.class);
    view = Utils.findRequiredView(source, R.id.deleteImageView, "field 'mDeleteImageView' and method 'onClick'");
    target.mDeleteImageView = Utils.castView(view, R.id.deleteImageView, "field 'mDeleteImageView'", ImageView.class);
    deleteImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Brightness, colour temperature and speed each come as a SeekBar plus a progress TextView.
    // The colour-temperature pair also has its enclosing mColourTempRelativeLayout bound.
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
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleAndDoubleColorLightSceneSetActivity target = this.target;
    // target is nulled on the next line, before the fields are cleared, so any later call to
    // unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mTitleTextView = null;
    target.mSaveTextView = null;
    target.mDiscView = null;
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

    // Listeners are removed through the held views because the activity fields were nulled just
    // above.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    deleteImageClickView.setOnClickListener(null);
    deleteImageClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
