/*
 * PopupWindow that dims its activity while open and works out where to drop down from an anchor.
 * Builder is the only way to create one; it collects size and alpha, and createPopupWindow makes a
 * focusable popup with a transparent background that closes on outside touches. showAtAnchorView
 * measures the content to learn its size, turns the vertical and horizontal choices into offsets
 * from the anchor's bottom-left corner, dims the activity window to mAlpha and shows the popup.
 * The dismiss listener sets the window alpha back to 1.
 */
package com.belbefen.ai.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup built through Builder: it dims the activity behind it to the given alpha while shown and
 * is placed next to an anchor view by a VerticalPosition and a HorizontalPosition.
 */
public class SmartPopupWindow extends PopupWindow {
    private final Activity mActivity;
    private float mAlpha = 1f;

    private SmartPopupWindow(Activity activity, View contentView, int width, int height) {
        // The last argument makes the popup focusable, so it takes key input and the back key
        // closes it.
        super(contentView, width, height, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // PopupWindow holds a single dismiss listener, so a later setOnDismissListener call
        // replaces this one and the activity stays dimmed after closing.
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    private void setBackgroundAlpha(float alpha) {
        // This sets the alpha of the whole activity window: 0.5 makes everything behind the popup
        // half transparent.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public void showAtAnchorView(View anchor, int vertPos, int horizPos) {
        showAtAnchorView(anchor, vertPos, horizPos, 0, 0, true);
    }

    public void showAtAnchorView(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        showAtAnchorView(anchor, vertPos, horizPos, 0, 0, fitInScreen);
    }

    public void showAtAnchorView(View anchor, int vertPos, int horizPos, int x, int y) {
        showAtAnchorView(anchor, vertPos, horizPos, x, y, true);
    }

    /**
     * x and y are added to the computed offsets; with fitInScreen false the popup may reach past the
     * screen edges.
     */
    public void showAtAnchorView(View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View contentView = getContentView();
        // A WRAP_CONTENT size is measured unconstrained so the content reports its natural size;
        // an exact size is measured as given.
        contentView.measure(makeSpec(getWidth()), makeSpec(getHeight()));
        int popWidth = getWidth() > 0 ? getWidth() : contentView.getMeasuredWidth();
        int popHeight = getHeight() > 0 ? getHeight() : contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Offsets are relative to the anchor's bottom-left corner, as showAsDropDown places them.
        switch (vertPos) {
            case VerticalPosition.ABOVE:
                // With an anchor 40 px high and a popup 100 px high, y becomes -140, so the
                // popup's bottom meets the anchor's top.
                y -= anchorHeight + popHeight;
                break;
            case VerticalPosition.ALIGN_TOP:
                y -= anchorHeight;
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                y -= popHeight;
                break;
            case VerticalPosition.CENTER:
                // With the same sizes, y = -(20 + 50) = -70, which centres the popup on the
                // anchor's middle.
                y -= anchorHeight / 2 + popHeight / 2;
                break;
            default:
                break;
        }
        switch (horizPos) {
            case 1: // HorizontalPosition.LEFT
                // Places the popup's right edge at the anchor's left edge.
                x -= popWidth;
                break;
            case 2: // HorizontalPosition.RIGHT
                x += anchorWidth;
                break;
            case 4: // HorizontalPosition.ALIGN_RIGHT
                x += anchorWidth - popWidth;
                break;
            case 0: // HorizontalPosition.CENTER
                // With an anchor 200 px wide and a popup 120 px wide, x grows by 40, centring the
                // popup horizontally.
                x += (anchorWidth - popWidth) / 2;
                break;
            // Any value not listed leaves the left edges of popup and anchor aligned.
            default:
                break;
        }
        // Dimming is applied just before showing; an mAlpha of 1 leaves the activity unchanged.
        setBackgroundAlpha(mAlpha);
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    private static int makeSpec(int size) {
        // Negative sizes are the MATCH_PARENT and WRAP_CONTENT constants, measured unconstrained;
        // for MATCH_PARENT this still yields the content's natural size, not the screen's.
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    public static class Builder {
        private final Activity mActivity;
        private final View mContentView;
        private float mAlpha = 1f;
        /**
         * By default the size wraps the content, which showAtAnchorView then measures.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        private Builder(Activity activity, View contentView) {
            mActivity = activity;
            mContentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        /** Alpha of the activity behind the popup while it shows, 0 to 1. */
        public Builder setAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            SmartPopupWindow popupWindow = new SmartPopupWindow(mActivity, mContentView, mWidth, mHeight);
            popupWindow.mAlpha = mAlpha;
            return popupWindow;
        }
    }
}
