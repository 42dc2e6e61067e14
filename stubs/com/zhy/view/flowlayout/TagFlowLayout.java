// Stand-in for FlowLayout (com.zhy.view.flowlayout): TagFlowLayout, written from the app's calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A FlowLayout of tags: each tag view is wrapped in a TagView (its state passed down to the tag
 * view for selectors). A click goes to the OnTagClickListener with the tag's position; when the
 * listener returns false (or there is none) the tag's checked state toggles.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Replaces the tags by these views, in order (for subclasses that hold an adapter). */
    protected void setTagViews(List<? extends View> tagViews) {
        removeAllViews();
        for (int i = 0; i < tagViews.size(); i++) {
            View tag = tagViews.get(i);
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                tagView.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
            } else {
                MarginLayoutParams margins = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = Math.round(5 * getResources().getDisplayMetrics().density);
                margins.setMargins(m, m, m, m);
                tagView.setLayoutParams(margins);
            }
            tag.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.addView(tag);
            int position = i;
            tagView.setOnClickListener(v -> {
                if (onTagClickListener == null || !onTagClickListener.onTagClick(tagView, position, this)) {
                    tagView.toggle();
                }
            });
            addView(tagView);
        }
    }
}
