/*
 * Shows the first connection-step layout and turns tvHelp into an underlined link to the help
 * page.
 */
package com.belbefen.ai.ui.devices.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.devices.act.WebViewAct;

public class DeviceConnectFrag1 extends BaseFragment {
    @BindView(R.id.tvHelp)
    TextView tvHelp;

    @Override
    public void initView() {
        tvHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebViewAct with the URL Constant.BASE_URL plus "/docs/help.html" and the
                // localized help string as its title.
                startActivity(new Intent(getActivity(), WebViewAct.class)
                        .putExtra("url", Constant.BASE_URL+"/docs/help.html")
                        .putExtra("title", getString(R.string.help)));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_device_connect1;
    }

    @Override
    public void initPresenter() {

    }

}
