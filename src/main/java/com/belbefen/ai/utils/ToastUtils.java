/*
 * Wraps toast display: both showMsg overloads go through ToastUtil, and showMessage shows a
 * CustomToast on the application context with black and white color resources.
 */
package com.belbefen.ai.utils;

import android.text.TextUtils;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.PlusMinusApplication;
import com.belbefen.ai.views.CustomToast;

import tech.gujin.toast.ToastUtil;

/**
 * 统一封装toast
 */
public class ToastUtils {

    public static void showMsg(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        ToastUtil.show(msg,true);
    }

    public static void showMsg(int stringId){
        // Passes the resource id straight through, without the empty check that the String
        // overload makes.
        ToastUtil.show(stringId,true);

    }

    public static void showMessage(String msg) {

        CustomToast.toast(PlusMinusApplication.getApplication(), msg, R.color.black, R.color.white);
    }

}
