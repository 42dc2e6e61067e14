package com.belbefen.ai.views.colorpick;

/**
 * 主要功能：变色接口
 *
 */
public interface ColorObservable {
    //添加颜色监听器
    void subscribe(ColorObserver colorObserver);

    //移除颜色监听器
    void unsubscribe(ColorObserver colorObserver);

    //获取当前选择的颜色
    int getColor();


}
