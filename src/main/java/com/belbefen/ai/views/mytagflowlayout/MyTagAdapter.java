/*
 * Holds the list behind a tag layout and builds one view per item on request; subclasses write
 * getView.
 */
package com.belbefen.ai.views.mytagflowlayout;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Supplies MyTagFlowLayout with one tag view per item of the list.
 */
public abstract class MyTagAdapter<T> {
    private final List<T> mTagDatas;

    public MyTagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list gives a count of zero, so a layout asks for no items.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
