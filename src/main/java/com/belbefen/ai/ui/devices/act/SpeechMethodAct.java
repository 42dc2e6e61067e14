/*
 * Lets the user pick between two speech options, shown as a pair of checkboxes that behave like a
 * radio group. Tapping the off row or its checkbox stores speech_way = 1, and the on row or its
 * checkbox stores 0. Each tap posts "speak" on RxBus. Because every tap saves immediately, the
 * Done button only closes the screen.
 */
package com.belbefen.ai.ui.devices.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.RxBus;
import com.belbefen.ai.utils.SharedPreferencesHelper;

public class SpeechMethodAct extends BaseCompatActivity {
    @BindView(R.id.cb_off)
    CheckBox cb_off;
    @BindView(R.id.cb_on)
    CheckBox cb_on;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    public void initPresenter() {
    }

    @Override
    public String setTitle() {
        return getString(R.string.speech_method);
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // cb_off starts checked only when speech_way is 1 and video_volumn is 0. For example,
        // speech_way 1 with video_volumn 5 shows cb_on checked, and speech_way 0 always shows
        // cb_on.
        if (SharedPreferencesHelper.getInstance().getInt("speech_way", 0) == 1) {
            if (SharedPreferencesHelper.getInstance().getInt("video_volumn", 0) == 0) {
                cb_off.setChecked(true);
                cb_on.setChecked(false);
            } else {
                cb_off.setChecked(false);
                cb_on.setChecked(true);
            }
        } else {
            cb_off.setChecked(false);
            cb_on.setChecked(true);
        }
        tvRight.setText(R.string.done);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.llOn, R.id.cb_off, R.id.cb_on, R.id.llOff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_off:
            case R.id.llOff:
                // Both boxes are set explicitly because tapping a CheckBox already toggles it.
                // Tapping an already checked cb_off unchecks it first, and then this line rechecks
                // it.
                cb_on.setChecked(false);
                cb_off.setChecked(true);
                SharedPreferencesHelper.getInstance().putInt("speech_way", 1);
                // The event is posted on every tap, even if the stored value does not change.
                RxBus.getInstance().post("speak");
                break;
            case R.id.cb_on:
            case R.id.llOn:
                cb_on.setChecked(true);
                cb_off.setChecked(false);
                SharedPreferencesHelper.getInstance().putInt("speech_way", 0);
                RxBus.getInstance().post("speak");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_speech_act;
    }
}
