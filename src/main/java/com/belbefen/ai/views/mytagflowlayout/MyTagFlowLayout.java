package com.belbefen.ai.views.mytagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

/**
 * Flow layout of tags from a MyTagAdapter: each tag view is wrapped in a TagView, in the adapter's
 * order, and a click on it goes to the OnTagClickListener with its position and this layout.
 */
public class MyTagFlowLayout extends FlowLayout {
    private TagFlowLayout.OnTagClickListener mOnTagClickListener;

    public MyTagFlowLayout(Context context) {
        super(context);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(MyTagAdapter adapter) {
        // Every call rebuilds all tags from the adapter.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // The tag takes its pressed and checked state from the TagView, so its selectors
            // follow the container.
            tagView.setDuplicateParentStateEnabled(true);
            // The tag's margins move to its container, which is what this layout places.
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The params are copied, so one params object is not shared by two views. Without
            // margins, the container wraps both ways.
            tagViewContainer.setLayoutParams(lp instanceof ViewGroup.MarginLayoutParams
                    ? new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp) : new ViewGroup.MarginLayoutParams(wrap, wrap));
            // Inside its container the tag wraps its content with no margins.
            tagViewContainer.addView(tagView, new ViewGroup.LayoutParams(wrap, wrap));
            addView(tagViewContainer);
            // The index is captured per pass because the lambda needs a final value.
            final int position = i;
            tagViewContainer.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set after setAdapter.
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagViewContainer, position, MyTagFlowLayout.this);
                }
            });
        }
    }
}
