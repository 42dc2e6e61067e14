/*
 * Shows a list of Country entries in a dialog and reports which row's itemCountry child was
 * tapped. initLayout, run by every constructor, inflates menu_dialog and wires an empty
 * MenuListAdapter. show(List, SelectListener) then shows the window, sizes it to four fifths of
 * the screen width and half its height, and loads the list. A tap calls the listener with the row
 * index and marks that row's country code as selected, leaving the dialog open.
 */
package com.belbefen.ai.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.Country;
import com.belbefen.ai.ui.main.adapter.MenuListAdapter;
import com.belbefen.ai.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ：国家选择菜单
 */
public class MenuDialog extends AlertDialog {
  private Context context;
  private RecyclerView mRecyclerView;
  private MenuListAdapter menuListAdapter;
  private LinearLayout mLinearLayout;

  public interface SelectListener {
    void onSelect(int select);
  }

  /**
   * Replaced on each show call and read by the row click handler; when null, the callback is
   * skipped but the selection still updates.
   */
  private SelectListener listener;

  public MenuDialog(Context context, boolean cancelable,
      OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    initLayout(context);
  }

  public MenuDialog(Context context, int themeResId) {
    super(context, themeResId);
    initLayout(context);
  }

  public MenuDialog(Context context) {
    super(context);
    initLayout(context);
  }

  public void initLayout(Context context) {
    this.context = context;
    View layout = LayoutInflater.from(context).inflate(R.layout.menu_dialog,
        null);
    mLinearLayout = layout.findViewById(R.id.rootLinear);
    mRecyclerView = layout.findViewById(R.id.menuList);
    menuListAdapter = new MenuListAdapter(new ArrayList<Country>());
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context,
        LinearLayoutManager.VERTICAL, false));
    mRecyclerView.setAdapter(menuListAdapter);
    menuListAdapter
        .setOnItemChildClickListener(new BaseQuickAdapter
            .OnItemChildClickListener() {
          @Override
          public void onItemChildClick(@NonNull BaseQuickAdapter adapter,
              @NonNull View view, int position) {
            switch (view.getId()) {
              case R.id.itemCountry:
                if (listener != null) {
                  listener.onSelect(position);
                }
                // The selection is kept as the country's code, not the row index.
                menuListAdapter.setSelect(menuListAdapter.getData()
                    .get(position)
                    .getCode());
                break;
            }
          }
        });
    setView(layout);
    setCancelable(true);
  }

  private void changeWind() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    // Integer division: a 1080 x 2340 screen gives 1080 / 5 * 4 = 864 wide and 2340 / 2 = 1170
    // high.
    params.width =
        WindowUtils.getWindowWidthHeight(this.context).widthPixels / 5 * 4;
    params.height =
        WindowUtils.getWindowWidthHeight(this.context).heightPixels / 2;
    getWindow().setAttributes(params);
    ViewGroup.LayoutParams linearParams = mLinearLayout
        .getLayoutParams();
    // The root layout also gets half the screen height, so its height matches the resized window.
    linearParams.height =
        WindowUtils.getWindowWidthHeight(this.context).heightPixels / 2;
    mLinearLayout.setLayoutParams(linearParams);
  }

  public void show(List<Country> mList, SelectListener listener) {
    // A null list shows nothing and keeps the previous listener.
    if (mList == null) {
      return;
    }
    // Shows first, then applies the listener, size and data to the open dialog.
    super.show();
    this.listener = listener;
    changeWind();
    menuListAdapter.setNewData(mList);
  }
}
