/*
 * Binds CountryAct's list, side bar and search box from the layout and routes search-icon taps to
 * the activity's onClick; unbind undoes all of it.
 */
package com.belbefen.ai.ui.user.act;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.belbefen.ai.R;

public class CountryAct_ViewBinding implements Unbinder {
  private CountryAct target;

  private View ivSearchView;

  public CountryAct_ViewBinding(CountryAct target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CountryAct_ViewBinding(final CountryAct target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.side_bar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'side_bar'", WaveSideBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClick'");
    ivSearchView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in rapid succession, so one
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CountryAct target = this.target;
    // Unbinding works once: a second call throws. The icon's click listener is removed along with
    // the field references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.side_bar = null;
    target.etSearch = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
