/*
 * Fills the three view fields of SearchProductActivity by looking up their ids in a root view, and
 * sets them back to null on unbind.
 */
package com.belbefen.ai.ui.main.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbefen.ai.R;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target, View source) {
    this.target = target;

    // The field description is used in the error raised when a required view is missing or has the
    // wrong type.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    target.mInputEditText = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'mInputEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchProductActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mInputEditText = null;
    target.mRecyclerView = null;
  }
}
