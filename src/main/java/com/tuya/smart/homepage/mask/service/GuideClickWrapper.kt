/*
 * Wraps a guide view's positive-click callback so the presenter's view decorator hears of every
 * click, even when the wrapped callback is null or throws; that exception is only logged.
 */
package com.tuya.smart.homepage.mask.service

import android.view.View
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.GuideView

class GuideClickWrapper
        (private val originalCallback: GuideView.OnPositiveClickCallback?, private val presenter: GuidePresenter)
    : GuideView.OnPositiveClickCallback {

    override fun onGuideViewClicked(clickedView: View) {
        L.d(GuidePresenter.TAG, "onGuideViewClicked")
        try {
            originalCallback?.onGuideViewClicked(clickedView)
        } catch (e: Exception) {
            L.e(GuidePresenter.TAG, e.message, e)
        }

        presenter.viewDecorator.onGuideClicked(clickedView)
    }
}
