/*
 * Builds a non-cancelable alert dialog from an inflated layout that holds a title, a message, a
 * notice text, a vertical device list and cancel and confirm buttons. initLayout runs once from
 * every constructor: it looks up the views, gives the adapter the shared device list and attaches
 * the button listeners. Each show overload then displays the dialog, fills in the texts, refills
 * the shared list in place, resizes the window and refreshes the adapter. Cancel dismisses the
 * dialog, while confirm only forwards to the registered OnClick.
 */
package com.belbefen.ai.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.adapter.TimeZoneDialogAdapter;
import com.belbefen.ai.utils.WindowUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通知弹窗，包含标题、描述、标题、列表、确定、取消按钮
 */
public class TimeZoneShowDialog extends AlertDialog {
    private RecyclerView mRecyclerView;
    private TimeZoneDialogAdapter mSceneTaskDialogAdapter;
    /**
     * Created once and handed to the adapter in initLayout. The show overloads clear and refill
     * this instance rather than assigning a new list.
     */
    private List<DeviceBean> mDeviceBeanList = new ArrayList<>();
    private LinearLayout mLinearLayout;
    private TextView title, tvMsg,tvNotify;
    private Context context;
    private OnClick onClick;

    public TimeZoneShowDialog(Context context) {
        super(context);
        initLayout(context);
    }

    public TimeZoneShowDialog(Context context, int theme) {
        super(context, theme);
        initLayout(context);
    }

    public TimeZoneShowDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initLayout(context);
    }

    public void initLayout(Context context) {
        this.context = context;
        LayoutInflater flater = LayoutInflater.from(context);
        View view = flater.inflate(R.layout.dialog_time_zome_show, null);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.rootLinear);
        title = view.findViewById(R.id.sceneDialogTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvNotify = view.findViewById(R.id.tvNotify);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sceneDialogRv);
        mSceneTaskDialogAdapter = new TimeZoneDialogAdapter(mDeviceBeanList);
        /**
         * 布局管理
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mSceneTaskDialogAdapter);

        this.setView(view);
        // The back key and outside taps do not close the dialog, so the tvCancel button is its own
        // way out.
        this.setCancelable(false);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set through setOnClick, tapping confirm does nothing and the
                // dialog stays open.
                if (onClick != null) {
                    onClick.confirm();
                }
            }
        });
    }

    /**
     * 重新刷新dialog的宽高
     */
    private void changeWind() {
        // Only called from the show overloads after super.show() and after the list is refilled,
        // so the size check below sees the new item count.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        int screenWidth = WindowUtils.getWindowWidthHeight(context).widthPixels;
        int screenHeight = WindowUtils.getWindowWidthHeight(context).heightPixels;
        // Divides before multiplying. For example, 1080 px gives 270 * 3 = 810, and 1081 px also
        // gives 810.
        params.width = (screenWidth / 4) * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLinearLayout.setLayoutParams(layoutParams);
        // Five or more devices cap the list at a third of the screen height, for example 1920 / 3
        // = 640 px. Four or fewer devices keep the layout's own list height.
        if (mDeviceBeanList.size() > 4) {
            ViewGroup.LayoutParams params1 = mRecyclerView.getLayoutParams();
            params1.height = screenHeight / 3;
            mRecyclerView.setLayoutParams(params1);
        }
    }

    /**
     * 弹窗展示
     *
     * @param datas 数据
     */
    public void show(List<DeviceBean> datas,String msg,String notifyText) {
        super.show();
        tvMsg.setText(msg);
        tvNotify.setText(notifyText);
        /**
         * 名称
         */
        title.setText(context.getString(R.string.notification));
        // Replaces any devices from an earlier show. A null datas throws at addAll, after the
        // dialog is already visible.
        mDeviceBeanList.clear();
        mDeviceBeanList.addAll(datas);
        /**
         * 重新刷新dialog的宽高
         */
        changeWind();
        // Redraws the list with the refilled data after the window has been sized.
        mSceneTaskDialogAdapter.notifyDataSetChanged();
    }

    /**
     * 弹窗展示
     *
     * @param datas Collection<DeviceBean>
     */
    public void show(Collection<DeviceBean> datas,String msg,String notifyText) {
        // Same steps as the List overload. A List argument resolves to that more specific overload
        // instead.
        super.show();
        tvMsg.setText(msg);
        tvNotify.setText(notifyText);
        /**
         * 名称
         */
        title.setText(context.getString(R.string.notification));
        mDeviceBeanList.clear();
        mDeviceBeanList.addAll(datas);
        /**
         * 重新刷新dialog的宽高
         */
        changeWind();
        mSceneTaskDialogAdapter.notifyDataSetChanged();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Callback for the confirm button, which is responsible for any dismissal.
     */
    public interface OnClick {
        void confirm();
    }
}
