/*
 * Entry point that builds the guide presenter and its view decorator once, at construction, and
 * forwards show requests to the presenter. A fragment that does not implement the mask view
 * contract is passed on as null, so the decorator reports no host and the presenter declines every
 * request.
 */
package com.tuya.smart.homepage.mask.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.arch.clean.UseCaseThreadPoolScheduler
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract

class GuidePlugin(context: Context, fragment: Fragment?) : GuideApi {

    private var mPresenter: MaskContract.Presenter? = null

    companion object {
        private val TAG = GuidePlugin::class.java.simpleName
    }

    init {
        L.d(TAG, "Construct GuidePlugin.")
        mPresenter = GuidePresenter(
            UseCaseHandler.get(UseCaseThreadPoolScheduler()),
            ViewDecorator(context, fragment as? MaskContract.View<MaskContract.Presenter>)
        )
    }

    override fun requestShowGuideMaskLayer() {
        L.v(TAG, "requestShowGuideMaskLayer.")
        mPresenter?.requestShowGuideMaskLayer()
    }

}
