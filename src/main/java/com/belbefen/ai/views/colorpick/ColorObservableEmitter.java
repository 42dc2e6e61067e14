/*
 * Keeps subscribed observers and the last emitted color, and forwards each color change or touch
 * to every observer in subscription order.
 */
package com.belbefen.ai.views.colorpick;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能：被观察者
 */
public class ColorObservableEmitter implements ColorObservable {

    private List<ColorObserver> listeners = new ArrayList<>();

    private int color;

    @Override
    public void subscribe(ColorObserver colorObserver) {
        if (colorObserver == null)
            return;
        // Duplicates are kept, so an observer added twice is notified twice and a single remove
        // drops only one entry.
        listeners.add(colorObserver);
    }

    @Override
    public void unsubscribe(ColorObserver colorObserver) {
        if (colorObserver == null)
            return;
        listeners.remove(colorObserver);
    }

    @Override
    public int getColor() {
        return color;
    }

    //发出颜色改变意图,每一个listener均执行onColor方法
    public void onColor(int color, boolean fromUser) {
        // Stored first, so getColor called inside a callback already returns the new color.
        this.color = color;
        for (ColorObserver listener : listeners) {
            listener.onColor(color, fromUser);
        }
    }

    public void onTouch() {
        for (ColorObserver listener : listeners) {
            listener.onTouch();
        }
    }


}
