/*
 * Copies the VideoView and ProgressBar of a VideoPlayAct from its layout into its fields, and
 * nulls them on unbind.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class VideoPlayAct_ViewBinding implements Unbinder {
  private VideoPlayAct target;

  public VideoPlayAct_ViewBinding(VideoPlayAct target) {
    // Searches the whole activity window, through its decor view, for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayAct_ViewBinding(VideoPlayAct target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    // Like the lookup above, this throws when the id is missing or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoPlayAct target = this.target;
    // The first unbind clears the target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
  }
}
