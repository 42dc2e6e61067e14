/*
 * Stands between the presenter and the fragment-provided view, forwarding each query and event to
 * the delegate when one exists. With no delegate, queries answer null or an empty anchor map, so
 * the presenter's checks stop a request. A mask layer handed over here is started before the
 * delegate is told of it.
 */
package com.tuya.smart.homepage.mask.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract

class ViewDecorator(
    private val ctx: Context,
    private val delegateView: MaskContract.View<MaskContract.Presenter>?
) : MaskContract.View<MaskContract.Presenter> {

    private var mPresenter: MaskContract.Presenter? = null

    companion object {
        private val TAG = "Mask" + ViewDecorator::class.java.simpleName
    }

    init {
        if (null == delegateView)
            L.w(
                TAG,
                "pls check why delegateView of MaskContract.View<MaskContract.Presenter> is null."
            )
    }

    override fun anchorViewMap(): Map<GuideView.Builder, Priority> {
        L.v(TAG, "anchorViewMap")
        // A fresh empty HashMap when there is no delegate, so callers can iterate without null
        // checks.
        return delegateView?.anchorViewMap() ?: HashMap()
    }

    override fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer) {
        L.v(TAG, "onShowGuideMaskLayer")
        // The layer is started even when there is no delegate to notify.
        guideMaskLayer.start()
        delegateView?.onShowGuideMaskLayer(guideMaskLayer)
    }


    override fun onGuideClicked(clickedView: View) {
        L.v(TAG, "onGuideClicked")
        delegateView?.onGuideClicked(clickedView)
    }

    override fun setPresenter(presenter: MaskContract.Presenter) {
        L.v(TAG, "setPresenter")
        mPresenter = presenter
    }


    override fun activity(): Activity? = delegateView?.activity()

    override fun fragment(): Fragment? = delegateView?.fragment()

    override fun context(): Context? = delegateView?.context()
}
