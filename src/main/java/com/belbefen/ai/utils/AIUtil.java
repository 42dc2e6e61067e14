/*
 * Shows a "cannot operate" message dialog to users who are not home managers. It keeps one dialog
 * per caller-supplied key in a shared map, so repeated calls show the same dialog until onDestroy
 * removes that key.
 */
package com.belbefen.ai.utils;

import android.content.Context;

import com.belbefen.ai.R;
import com.belbefen.ai.views.MsgDialog;

import java.util.HashMap;
import java.util.Map;

public class AIUtil {

    private static AIUtil mInstance;

    private Map<String, MsgDialog> msgDialogs = new HashMap<>();

    public static AIUtil getInstance() {
        if ( mInstance == null ) {
            synchronized ( AIUtil.class ) {
                if ( mInstance == null ) {
                    mInstance = new AIUtil();
                }
            }
        }
        return mInstance;
    }


    public void showNotHomeManagerDialog(String key, Context context){
        // The dialog is built only the first time a key is seen. Later calls with that key reuse
        // it, even when they pass a different context.
        if (!msgDialogs.containsKey(key)){
            MsgDialog msgDialog =new MsgDialog.Builder(context)
                    .isCancelable(true)
                    .titleStr(context.getResources().getString(R.string.scene_cannot_operate_title))
                    .msgStr(context.getResources().getString(R.string.scene_cannot_operate_content))
                    .rightBtnStt(context.getString(R.string.confirm))
                    .rightClick(v->{
                        msgDialogs.get(key).dismiss();
                    }).create();
            msgDialogs.put(key,msgDialog);
        }
        msgDialogs.get(key).show();
    }

    public void onDestroy(String key){
        // Drops the stored dialog, so the next show for this key builds a new one from the context
        // it is given.
        msgDialogs.remove(key);
    }
}
