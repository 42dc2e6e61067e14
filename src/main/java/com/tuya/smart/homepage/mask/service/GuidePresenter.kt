/*
 * Chooses which guide views to show over the home page and places them in a mask layer. Each
 * request checks that the host activity and fragment are usable, filters the anchors, styles each
 * one by its priority and wraps its click callback so clicks reach the view decorator. It then
 * joins a layer already showing or builds a new one.
 */
package com.tuya.smart.homepage.mask.service

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Helper
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract
import com.tuya.smart.utils.DensityUtil

class GuidePresenter(
    val useCaseHandler: UseCaseHandler,
    internal val viewDecorator: MaskContract.View<MaskContract.Presenter>
) : MaskContract.Presenter {

    /**
     * Registers itself with the decorator at construction, so the view side holds this presenter
     * before any request arrives.
     */
    init {
        this.viewDecorator.setPresenter(this)
    }

    companion object {
        internal val TAG = GuidePresenter::class.java.simpleName
    }

    override fun start() {
        L.v(TAG, "start")
    }

    override fun requestShowGuideMaskLayer() {
        L.v(TAG, "requestShowGuideMaskLayer")
        var builder: GuideMaskLayer.Builder? = null
        val activity: Activity? = viewDecorator.activity()
        val fragment: Fragment? = viewDecorator.fragment()
        // Returns early, showing nothing, unless a context exists, the activity is alive and the
        // fragment is both resumed and visible.
        if (viewDecorator.context() == null
            || activity == null
            || activity.isFinishing
            || activity.isDestroyed
            || fragment == null || !fragment.isResumed || !fragment.isVisible
        ) {
            L.w(
                TAG,
                "Sorry, can't show guide Mask layer, because V-Layer does not meet the conditions!!!"
            )
            return
        }

        val ctx = viewDecorator.context()!!

        val map = viewDecorator.anchorViewMap()
        val newMap = mutableMapOf<GuideView.Builder, Priority>()

        map.forEach {
            // Drops anchors for which Helper.hasShown is true or that are not currently visible;
            // if none remain, no layer is joined or built.
            if (!Helper.hasShown(ctx, it.key.anchorView) && it.key.anchorView.visibility == View.VISIBLE)
                newMap.put(it.key, it.value)
        }

        val layer = GuideMaskLayer.isShowingGuideMaskLayer(ctx)
        newMap.forEach {
            var src: Int
            var offsetX: Int
            when (it.value) {
                Priority.ADD_DEVICE_OR_SCENE -> { // 添加设备或场景
                    src = R.drawable.scene_guide_point
                    offsetX = DensityUtil.dip2px(ctx, 90)
                }
                else -> { // 其它+引导线
                    src = R.drawable.homepage_classic_guide_line
                    offsetX = DensityUtil.dip2px(ctx, 6)

                }
            }
            // The offset passed on is the negated pixel value, e.g. -dip2px(90) for
            // ADD_DEVICE_OR_SCENE and -dip2px(6) for every other priority.
            offsetX = -offsetX

            val anchor = it.key

            val originalCallback = anchor.onPositiveClickListener
            val view = anchor
                .setArrowSrc(src)
                .setOffset(offsetX, 0)
                .setOnPositiveClickListener(GuideClickWrapper(originalCallback, this))
                .build()

            // With a layer already showing, each view joins it directly; otherwise one lazily
            // created builder gathers all the views.
            if (layer != null) {
                L.e(
                    TAG,
                    "GuideMaskLayer is showing, now let's join the GuideView: $view with priority: ${it.value}"
                )
                layer.join(it.value, view)
            } else {
                if (builder == null) {
                    builder = GuideMaskLayer.Builder()
                }
                builder!!.addGuideView(it.value, view)
            }
        }

        // A new layer is built only when none was showing and at least one view was added.
        if (layer == null && builder != null) {
            viewDecorator.onShowGuideMaskLayer(builder!!.build())
        }

    }

}
