/*
 * Link span that opens its URL inside the app's WebViewAct instead of the default view action, and
 * draws the link in light blue with an underline.
 */
package com.belbefen.ai.utils;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.act.WebViewAct;

public class AutolinkSpan extends URLSpan {
    private String url;
    public AutolinkSpan(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Passes the loading text as the page title and this span's url, under the extras "title"
        // and "url".
        Intent intent=new Intent(view.getContext(), WebViewAct.class);
        intent.putExtra("title",view.getContext().getResources().getString(R.string.loading));
        intent.putExtra("url", url);
        view.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#87CEEB"));
        ds.setUnderlineText(true);
    }
}
