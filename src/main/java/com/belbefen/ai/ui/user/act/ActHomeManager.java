package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.main.act.MainAct;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The first home after sign-up: AddHomeAct with the user's name as the home name, going on to
 * MainAct and its first-run guide once the home exists.
 */
public class ActHomeManager extends AddHomeAct {

    @Override
    public void initView() {
        // The base sets etHomeName, so it must run before the name is filled in below.
        super.initView();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no user or no nickname the name field is left as the base set it, and the user must
        // type one.
        if (user != null && !TextUtils.isEmpty(user.getNickName()))
            etHomeName.setText(user.getNickName() + getString(R.string.is_home));
    }

    @Override
    protected void onHomeCreated() {
        // Instead of returning a result as the base does, this opens the main screen with
        // "isFirst" true so it shows its first-run guide.
        startActivity(new Intent(this, MainAct.class).putExtra("isFirst", true));
        finish();
    }
}
