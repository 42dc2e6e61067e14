/*
 * Shows setup instructions for one device type, picking one of two instruction layouts by
 * activation mode. The type is stored by setType. initView then calls bindViewData, which reads
 * that type once: it shows either the EZ layout (three step texts and one animation) or the AP
 * layout (two animations with captions), fills it, and starts the frame animations. play reads the
 * same type and mode to pick which numbered tip to pass to BtnSoundPlayUtils. The views are
 * injected by Butter Knife from the ids named in the BindView annotations.
 */
package com.belbefen.ai.ui.devices.connect.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.connect.presenter.ConnectPresenter;
import com.belbefen.ai.utils.BtnSoundPlayUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * Inflates frag_connect_des and binds its views through the matching FragmentDes_ViewBinding, so
 * every bound id must exist in that layout.
 */
public class FragmentDes extends BaseConnectFragment<ConnectPresenter> {
    /**
     * The two containers are alternatives: when type matches a case, bindViewData makes exactly
     * one of them visible and hides the other.
     */
    @BindView(R.id.EZLayout)
    ConstraintLayout mEZLayout;
    @BindView(R.id.APLayout)
    LinearLayout mAPLayout;

    /**
     * These step texts are filled only in the EZ branches of bindViewData.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.circle4)
    View circle4;
    @BindView(R.id.ivDeviceType)
    ImageView ivDeviceType;

    /**
     * The AP layout's two image and caption pairs; each image's drawable is cast to
     * AnimationDrawable before start(), so anything else put here throws ClassCastException.
     */
    @BindView(R.id.threeTimesBulbImageView)
    ImageView threeTimesBulbImageView;
    @BindView(R.id.plusThreeTimesBulbImageView)
    ImageView plusThreeTimesBulbImageView;
    @BindView(R.id.threeTimesBulbTextView)
    TextView threeTimesBulbTextView;
    @BindView(R.id.plusThreeTimesBulbTextView)
    TextView plusThreeTimesBulbTextView;

    private String TAG = "FragmentDes";
    /**
     * Stays 0 until setType runs; 0 matches no case in bindViewData and counts as non-400 in play.
     */
    private int type;

    /**
     * Must be called before initView, because bindViewData reads type only once, when the views
     * are set up.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Chooses the tip index from two tests: whether type is 400 and whether mode is TY_AP. For
     * example, type 400 in TY_AP gives 12, type 300 in TY_AP gives 5, and any type but 400 outside
     * TY_AP gives 2.
     */
    @Override
    public void play() {
        if (type == 400) {
            if (mode == ActivatorModelEnum.TY_AP) {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 12);
            } else {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 9);
            }
        } else {
            if (mode == ActivatorModelEnum.TY_AP) {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 5);
            } else {
                BtnSoundPlayUtils.playTips(getActivity(), playPrefix, 2);
            }
        }
    }

    @Override
    public Class<ConnectPresenter> getPresenter() {
        return ConnectPresenter.class;
    }

    @Override
    public void initView() {
        bindViewData();
    }

    /**
     * Switches on type, then branches on mode. A type matching none of the five cases changes
     * nothing, so the layout keeps its inflated state.
     */
    private void bindViewData() {
        switch (type) {
            case 100:
                // For type 100 in AP mode no image or text is set, so the animations started are
                // the drawables the layout already holds.
                if (mode == ActivatorModelEnum.TY_AP) {
                    mEZLayout.setVisibility(View.GONE);
                    mAPLayout.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) threeTimesBulbImageView.getDrawable()).start();
                    ((AnimationDrawable) plusThreeTimesBulbImageView.getDrawable()).start();
                } else {
                    mEZLayout.setVisibility(View.VISIBLE);
                    mAPLayout.setVisibility(View.GONE);
                    tv1.setText(getResources().getString(R.string.bulb_step_1));
                    tv2.setText(getResources().getString(R.string.bulb_step_2));
                    tv3.setText(getResources().getString(R.string.bulb_step_3));
                    // The resource is set before getDrawable so that the drawable cast and started
                    // is the new animation, not the old one.
                    ivDeviceType.setImageResource(R.drawable.animation_fast_bulb);
                    ((AnimationDrawable) (ivDeviceType.getDrawable())).start();
                }
                break;
            case 300:
                if (mode == ActivatorModelEnum.TY_AP) {
                    mEZLayout.setVisibility(View.GONE);
                    mAPLayout.setVisibility(View.VISIBLE);
                    threeTimesBulbImageView.setImageResource(R.drawable.animation_five_times_light_strip);
                    ((AnimationDrawable) threeTimesBulbImageView.getDrawable()).start();
                    plusThreeTimesBulbImageView.setImageResource(R.drawable.animation_plus_five_times_light_strip);
                    ((AnimationDrawable) plusThreeTimesBulbImageView.getDrawable()).start();
                    threeTimesBulbTextView.setText(getResources().getString(R.string.light_strip_step_1_ap));
                    plusThreeTimesBulbTextView.setText(getResources().getString(R.string.light_strip_step_2_ap));

                    // Uniform auto-size scales the caption to fit its bounds, so the fixed heights
                    // set next, converted from dp to pixels, limit how large it can grow. Only
                    // type 300 sets these, so other types keep the layout's sizing.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(threeTimesBulbTextView,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(plusThreeTimesBulbTextView,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    threeTimesBulbTextView.setHeight(DisplayUtil.dip2px(getContext(),52));
                    plusThreeTimesBulbTextView.setHeight(DisplayUtil.dip2px(getContext(),70));
                } else {
                    mEZLayout.setVisibility(View.VISIBLE);
                    mAPLayout.setVisibility(View.GONE);

                    tv1.setText(getResources().getString(R.string.light_strip_step_1));
                    tv2.setText(getResources().getString(R.string.light_strip_step_2));
                    tv3.setText(getResources().getString(R.string.light_strip_step_3));
                    ivDeviceType.setImageResource(R.drawable.animation_light_strip);
                    ((AnimationDrawable) (ivDeviceType.getDrawable())).start();
                }
                break;
            // Types 200 and 400 share the same step strings in both modes and differ only in their
            // animations (and in play's tip).
            case 200:
                if (mode == ActivatorModelEnum.TY_AP) {
                    mEZLayout.setVisibility(View.GONE);
                    mAPLayout.setVisibility(View.VISIBLE);
                    threeTimesBulbImageView.setImageResource(R.drawable.animation_socket);
                    ((AnimationDrawable) threeTimesBulbImageView.getDrawable()).start();
                    plusThreeTimesBulbImageView.setImageResource(R.drawable.animation_fast_socket);
                    ((AnimationDrawable) plusThreeTimesBulbImageView.getDrawable()).start();
                    threeTimesBulbTextView.setText(getResources().getString(R.string.ap_mode_step_1_socket_switch));
                    plusThreeTimesBulbTextView.setText(getResources().getString(R.string.ap_mode_step_2_socket_switch));
                } else {
                    mEZLayout.setVisibility(View.VISIBLE);
                    mAPLayout.setVisibility(View.GONE);
                    tv1.setText(getResources().getString(R.string.ez_mode_step_1));
                    tv2.setText(getResources().getString(R.string.ez_mode_step_2));
                    tv3.setText(getResources().getString(R.string.ez_mode_step_3));
                    ivDeviceType.setImageResource(R.drawable.animation_socket);
                    ((AnimationDrawable) (ivDeviceType.getDrawable())).start();
                }
                break;
            case 400:
                if (mode == ActivatorModelEnum.TY_AP) {
                    mEZLayout.setVisibility(View.GONE);
                    mAPLayout.setVisibility(View.VISIBLE);
                    threeTimesBulbImageView.setImageResource(R.drawable.animation_switch);
                    ((AnimationDrawable) threeTimesBulbImageView.getDrawable()).start();
                    plusThreeTimesBulbImageView.setImageResource(R.drawable.animation_fast_switch);
                    ((AnimationDrawable) plusThreeTimesBulbImageView.getDrawable()).start();
                    threeTimesBulbTextView.setText(getResources().getString(R.string.ap_mode_step_1_socket_switch));
                    plusThreeTimesBulbTextView.setText(getResources().getString(R.string.ap_mode_step_2_socket_switch));
                } else {
                    mEZLayout.setVisibility(View.VISIBLE);
                    mAPLayout.setVisibility(View.GONE);
                    tv1.setText(getResources().getString(R.string.ez_mode_step_1));
                    tv2.setText(getResources().getString(R.string.ez_mode_step_2));
                    tv3.setText(getResources().getString(R.string.ez_mode_step_3));
                    ivDeviceType.setImageResource(R.drawable.animation_fast_switch);
                    ((AnimationDrawable) (ivDeviceType.getDrawable())).start();
                }
                break;
            // Type 600 has its own table-lamp step strings for both modes.
            case 600:
                if (mode == ActivatorModelEnum.TY_AP) {
                    mEZLayout.setVisibility(View.GONE);
                    mAPLayout.setVisibility(View.VISIBLE);
                    threeTimesBulbImageView.setImageResource(R.drawable.animation_table_lamp);
                    ((AnimationDrawable) threeTimesBulbImageView.getDrawable()).start();
                    plusThreeTimesBulbImageView.setImageResource(R.drawable.animation_fast_table_lamp);
                    ((AnimationDrawable) plusThreeTimesBulbImageView.getDrawable()).start();
                    threeTimesBulbTextView.setText(getResources().getString(R.string.ap_mode_step_1_table_lamp));
                    plusThreeTimesBulbTextView.setText(getResources().getString(R.string.ap_mode_step_2_table_lamp));
                } else {
                    mEZLayout.setVisibility(View.VISIBLE);
                    mAPLayout.setVisibility(View.GONE);
                    tv1.setText(getResources().getString(R.string.ez_mode_step_1_table_lamp));
                    tv2.setText(getResources().getString(R.string.ez_mode_step_2_table_lamp));
                    tv3.setText(getResources().getString(R.string.ez_mode_step_3_table_lamp));
                    ivDeviceType.setImageResource(R.drawable.animation_fast_table_lamp);
                    ((AnimationDrawable) (ivDeviceType.getDrawable())).start();
                }

                break;
        }
    }

    /**
     * Intentionally left empty; the presenter class is reported through getPresenter.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_connect_des;
    }
}
