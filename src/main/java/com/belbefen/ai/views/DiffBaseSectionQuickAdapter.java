package com.belbefen.ai.views;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * A section adapter whose list is held by an AsyncListDiffer, so updates are diffed off the main
 * thread and dispatched as item changes.
 */
public abstract class DiffBaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseSectionQuickAdapter<T, K> {
    private int dataVersion = 0;
    private DiffUtil.ItemCallback<T> diffCallback;
    private AsyncListDiffer<T> mDiffer;

    public DiffBaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, sectionHeadResId, data);
        diffCallback = new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return DiffBaseSectionQuickAdapter.this.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return DiffBaseSectionQuickAdapter.this.areContentsTheSame(oldItem, newItem);
            }
        };
        mDiffer = new AsyncListDiffer<>(this, diffCallback);
    }


    /**
     * Count, data and items all come from the differ's current list, not from mData.
     */
    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public List<T> getData() {
        return mDiffer.getCurrentList();
    }


    @Override
    public T getItem(int position) {
        // The cast is unchecked but the differ only holds T values.
        return (T) mDiffer.getCurrentList().get(position);
    }


    /**
     * Binding is left empty here so subclasses that only need some of the hooks need not override
     * them.
     */
    @Override
    protected void convertHead(K helper, T item) {
//        doNothing
    }

    @Override
    protected void convert(K helper, T item) {
//        doNothing
    }

    /**
     * Every call bumps dataVersion.
     */
    public void replace(List<T> newData) {
        dataVersion++;
        // With no current data, a null list is ignored and a non-null one is installed with a full
        // refresh.
        if (this.mData == null) {
            if (newData == null) {
                return;
            }

            this.mData = newData;
            mDiffer.submitList(newData);
            this.notifyDataSetChanged();
        } else if (newData == null) {
            int oldListSize = this.mData.size();
            this.mData = null;
            mDiffer.submitList(null);
        } else {
            // With both lists present, the differ computes the changes asynchronously against its
            // previous list.
            mDiffer.submitList(newData);
        }
    }

    /**
     * Called to check whether two objects represent the same Item.
     * <p>
     * For example, if your items have unique ids, this method should check their id equality.
     *
     * @param oldItem The Item in the old list.
     * @param newItem The Item in the new list.
     * @return True if the two items represent the same object or false if they are different.
     * @see DiffUtil.ItemCallback#areItemsTheSame(Object, Object)
     */
    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    /**
     * Called to check whether two items have the same data.
     * <p>
     * This information is used to detect if the contents of an item have changed.
     * <p>
     * This method to check equality instead of {@link Object#equals(Object)} so that you can
     * change its behavior depending on your UI.
     * <p>
     * For example, if you are using DiffUtil with a
     * {@link androidx.recyclerview.widget.RecyclerView.Adapter RecyclerView.Adapter}, you should
     * return whether the items' visual representations are the same.
     * <p>
     * This method is called only if {@link #areItemsTheSame(Object, Object)} returns
     * {@code true} for these items.
     *
     * @param oldItem The Item in the old list.
     * @param newItem The Item in the new list.
     * @return True if the contents of the items are the same or false if they are different.
     * @see DiffUtil.ItemCallback#areContentsTheSame(Object, Object)
     */
    protected abstract boolean areContentsTheSame(T oldItem, T newItem);
}
