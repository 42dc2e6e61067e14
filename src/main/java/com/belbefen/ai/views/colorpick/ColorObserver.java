package com.belbefen.ai.views.colorpick;

/**
 * 主要功能：变色观察者
 */
public interface ColorObserver {
    //变色时调用
    void onColor(int color, boolean fromUser);

    //触摸调用
    void onTouch();
}
