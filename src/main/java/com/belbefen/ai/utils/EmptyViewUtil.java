package com.belbefen.ai.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belbefen.ai.R;

/**
 * The empty-list view (layout emptyview): a message with an optional picture above it, which
 * the screen may make clickable, e.g. to reload.
 */
public class EmptyViewUtil {
    private final View view;
    private final TextView msgView;

    public EmptyViewUtil(Context context) {
        // The view is inflated without a parent, so the caller attaches it. Until then the root's
        // layout params are ignored.
        view = LayoutInflater.from(context).inflate(R.layout.emptyview, null);
        msgView = view.findViewById(R.id.emptyMsg);
        msgView.setVisibility(View.VISIBLE);
    }

    public void setMsg(int resId) {
        msgView.setText(resId);
    }

    public void setImageViewRes(int resId) {
        // The picture is the message view's top compound drawable; 0 removes it.
        msgView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // The listener is set on both views, so a tap on the text or around it does the same
        // thing.
        msgView.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }
}
