package com.belbefen.ai.ui.main.base;

import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.base.BasePresenter;

/**
 * A page of the home screen: it shows the home that the home screen selects.
 */
public abstract class BaseMainFragment<T extends BasePresenter> extends BaseFragment<T> {

    /**
     * The selected home changed to homeId; the page loads its content for it.
     */
    public abstract void setHomeId(long homeId);
}
