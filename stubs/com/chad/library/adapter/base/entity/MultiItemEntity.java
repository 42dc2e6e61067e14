// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): MultiItemEntity, written from the app's calls.
package com.chad.library.adapter.base.entity;

/** An item whose getItemType picks its row layout in a BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    int getItemType();
}
