/*
 * Binds ChatFrag's views for ButterKnife. It fills seven view fields and sends llChat and ivSearch
 * clicks to ChatFrag.onClick. Both clickable views are kept so unbind can detach their listeners,
 * after it clears target and every bound field.
 */
package com.belbefen.ai.ui.main.frag;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbefen.ai.R;
import com.belbefen.ai.views.mytagflowlayout.MyTagFlowLayout;

public class ChatFrag_ViewBinding implements Unbinder {
  private ChatFrag target;

  private View view7f0a03dc;

  private View view7f0a0305;

  /**
   * Each findRequired call throws if its id is missing from the inflated layout, so a ChatFrag is
   * never left with one of these fields null after binding.
   */
  public ChatFrag_ViewBinding(final ChatFrag target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'textView'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.toVideos = Utils.findRequiredViewAsType(source, R.id.toVideos, "field 'toVideos'", LinearLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", MyTagFlowLayout.class);
    // llChat and ivSearch share ChatFrag.onClick, which tells them apart by view id. Each is kept
    // in its own field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.llChat, "method 'onClick'");
    view7f0a03dc = view;
    // The debouncing listener drops repeated taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    view7f0a0305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFrag target = this.target;
    // Unbinding twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.etSearch = null;
    target.textView = null;
    target.view = null;
    target.scrollView = null;
    target.toVideos = null;
    target.tagFlowLayout = null;

    // Detaches both click listeners, so the released views no longer call back into the fragment.
    view7f0a03dc.setOnClickListener(null);
    view7f0a03dc = null;
    view7f0a0305.setOnClickListener(null);
    view7f0a0305 = null;
  }
}
