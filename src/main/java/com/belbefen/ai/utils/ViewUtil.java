package com.belbefen.ai.utils;

import android.widget.TextView;

public class ViewUtil {

    /**
     * The text of the view without leading and trailing blanks; "" when it has none.
     */
    public static String getViewText(TextView view) {
        CharSequence text = view.getText();
        // trim() drops every leading and trailing character up to a space, including tabs and
        // newlines.
        return text == null ? "" : text.toString().trim();
    }
}
