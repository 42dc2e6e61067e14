/*
 * Shows the rooms of one home from the Tuya SDK and lets the user delete, reorder and add them.
 * Rooms load into roomList, which the adapter displays. Deleting asks for confirmation and then
 * removes the room remotely before removing it locally. The Edit/Done toggle turns drag mode on;
 * leaving it sends roomList's order to the SDK. Adding opens AddRoomAct and reloads on success.
 * Each successful change sets familyRoomResult to RESULT_OK and broadcasts
 * ACTION_REFRESH_HOME_LIST so other screens reload, and the result goes back to the caller on
 * exit.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.adapter.RoomManagementAdapter;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.WindowUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomManagementAct extends BaseCompatActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.btnAddRoom)
    TextView btnAddRoom;

    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Read from the "SelHomeID" extra; every SDK call here is made on this home.
     */
    private long homeId;
    private RoomManagementAdapter adapter;
    /**
     * Shared with the adapter: SDK callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<RoomBean> roomList;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Starts at a value other than RESULT_OK and becomes RESULT_OK after a successful remove or
     * add; the two exit paths check or pass it on.
     */
    private int familyRoomResult = 300;

    @Override
    public int getLayoutId() {
        return R.layout.act_room_management;
    }

    @Override
    public void initView() {
        // A missing extra gives -1, which is then passed to every SDK call.
        homeId = getIntent().getLongExtra("SelHomeID", -1l);
        setImmersiveStatusBar(false, setStatusColor());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.edit);
        initRcvAdapter();
    }

    @Override
    public String setTitle() {
        return getString(R.string.room_management);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Creates roomList before queryRooms so the fetch has a list to fill. Child clicks, dragging
     * and the adapter are set up here.
     */
    private void initRcvAdapter() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        roomList = new ArrayList<>();
        queryRooms();
        adapter = new RoomManagementAdapter(roomList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside a row is handled; the dialog receives the clicked
                // room and its position for the later removal.
                switch (view.getId()) {
                    case R.id.ivDelete:
                        showAlertDialog(RoomManagementAct.this, (RoomBean) adapter.getItem(position), position);
                        break;
                }
            }
        });
        // The drag callbacks do nothing; a new order is saved only when edit mode ends, through
        // sortHome.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {

            }
        };
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcv);
        // Dragging starts from each row's ivChange view, wired through the ItemTouchHelper
        // attached just above.
        adapter.enableDragItem(itemTouchHelper, R.id.ivChange,true);
        adapter.setOnItemDragListener(listener);
        rcv.setAdapter(adapter);
    }

    /**
     * Replaces roomList only when the SDK returns a non-empty list; a null or empty result keeps
     * the current rows. The loading dialog closes on both success and error.
     */
    private void queryRooms() {
        loadingDialog.show();
        TuyaHomeSdk.newHomeInstance(homeId).queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onSuccess(List<RoomBean> list) {
                if (null != list && !list.isEmpty()) {
                    roomList.clear();
                    roomList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onError(String s, String s1) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The position comes from the confirm dialog, and the remote removal uses the room id at that
     * index. On success the same index is dropped locally and the change is reported through
     * familyRoomResult and the broadcast; on error nothing changes.
     */
    private void removeRoom(final int position) {
        loadingDialog.show();
        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(roomList.get(position).getRoomId(), new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                familyRoomResult = RESULT_OK;
                roomList.remove(position);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
                sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
            }
        });
    }

    /**
     * Sends the room ids in roomList's current order, e.g. rooms [A, B, C] dragged to [C, A, B]
     * send [idC, idA, idB]. An empty list sends nothing and shows no loading dialog.
     */
    private void sortHome() {
        List<Long> roomOrderList = null;
        if (null != roomList && !roomList.isEmpty()) {
            roomOrderList = new ArrayList<>();
            for (int i = 0; i < roomList.size(); i++)
                roomOrderList.add(roomList.get(i).getRoomId());
        }
        if (null != roomOrderList && !roomOrderList.isEmpty()) {
            loadingDialog.show();
            // If the SDK call throws before any callback runs, the catch still closes the loading
            // dialog.
            try {
                TuyaHomeSdk.newHomeInstance(homeId).sortRoom(roomOrderList, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        // Re-fetches the home detail with no callback after the order is saved,
                        // then tells other screens to reload.
                        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(null);
                        sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
                    }
                });
            } catch (Exception e) {
                loadingDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the delete confirmation from the dialog_msg layout. The title quotes the room name,
     * and Confirm starts removeRoom for the given position before closing.
     */
    private void showAlertDialog(Context context, RoomBean item, int postion) {
        AlertDialog builderDialog = new AlertDialog.Builder(context, R.style.loading_dialog_style).create();
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);
        builderDialog.setView(rootView);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.confirm_delete) + "\"" + item.getName() + "\"?");
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tvMsg);
        tvMsg.setText(getString(R.string.equipment_not_be_deleted));
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(getString(R.string.cancel).toUpperCase());
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tvConfirm);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.confirm).toUpperCase());
        rootView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRoom(postion);
                builderDialog.dismiss();
            }
        });
        // Width is changed after show(), through the window's attributes: the screen width minus
        // DisplayUtil.dip2px(this, 20).
        builderDialog.show();
        WindowManager.LayoutParams lp = builderDialog.getWindow().getAttributes();
        lp.width = WindowUtils.getWindowWidthHeight(this).widthPixels - DisplayUtil.dip2px(this, 20);
        builderDialog.getWindow().setAttributes(lp);
    }

    @OnClick({R.id.ivBack, R.id.btnAddRoom, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sets a result only after something changed, and unlike the back key it attaches no
            // RoomCount extra.
            case R.id.ivBack:
                if (familyRoomResult == RESULT_OK)
                    setResult(familyRoomResult);
                finish();
                break;
            case R.id.btnAddRoom:
                Intent intent = new Intent(RoomManagementAct.this, AddRoomAct.class);
                intent.putExtra("SelHomeID", homeId);
                // Request code 100 is the one onActivityResult checks for a successful add.
                startActivityForResult(intent, 100);
                break;
            case R.id.tvRight:
                // Leaving edit mode (adapter still in edit type) restores the Edit label and the
                // add button, then saves the order. Entering it shows Done and hides the add
                // button. The adapter's flag is flipped only afterwards.
                if (adapter.isEditType()) {
                    tvRight.setText(R.string.edit);
                    btnAddRoom.setVisibility(View.VISIBLE);
                    sortHome();
                } else {
                    tvRight.setText(R.string.done);
                    btnAddRoom.setVisibility(View.GONE);
                }
                adapter.setEditType(!adapter.isEditType());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down of a press, so a held back key does not finish twice.
        // The result always carries RoomCount as a string, e.g. 4 rooms gives "4", even when
        // familyRoomResult was never set to RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(familyRoomResult, new Intent().putExtra("RoomCount", String.valueOf(roomList.size())));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add from AddRoomAct reloads the list and marks the result changed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refresh();
            familyRoomResult = RESULT_OK;
            sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
        }
    }

    /**
     * Reloads rooms from the home detail instead of queryRoomList, replacing the whole list
     * without the non-empty check queryRooms makes.
     */
    private void refresh() {
        loadingDialog.show();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                roomList.clear();
                roomList.addAll(homeBean.getRooms());
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                loadingDialog.dismiss();
            }
        });
    }

}
