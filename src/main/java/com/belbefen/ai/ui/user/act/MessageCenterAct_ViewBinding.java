/*
 * Implements ButterKnife's Unbinder for MessageCenterAct, binding only its RecyclerView field and
 * clearing it on unbind.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class MessageCenterAct_ViewBinding implements Unbinder {
  private MessageCenterAct target;

  public MessageCenterAct_ViewBinding(MessageCenterAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws IllegalStateException if R.id.rcv is missing from the source view or is not a
   * RecyclerView.
   */
  public MessageCenterAct_ViewBinding(MessageCenterAct target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageCenterAct target = this.target;
    // A second unbind() call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
