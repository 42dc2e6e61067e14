package com.belbefen.ai.bean;

/**
 * EventBus event: the main screen switched to the tab at index.
 */
public class ShowNavigationIndex {
    /**
     * This is set only through the constructor, and the class has no getter.
     */
    private int index;

    public ShowNavigationIndex(int index) {
        this.index = index;
    }
}
