/*
 * Gathers room names from a free-text field and from the suggestions checked in ChoiceRoomAdapter,
 * and adds them to one home through a Tuya home instance. save builds the list with the typed name
 * first and refuses an empty list. addRoom then walks the list one call at a time, and each
 * success starts the next index. After the last room it broadcasts ACTION_REFRESH_HOME_LIST,
 * returns RESULT_OK and closes.
 */
package com.belbefen.ai.ui.user.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.adapter.ChoiceRoomAdapter;
import com.belbefen.ai.utils.DataUtil;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.utils.ViewUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds rooms to the home given as "SelHomeID": the typed name and each checked suggestion. Returns
 * RESULT_OK once all are added.
 */
public class AddRoomAct extends BaseCompatActivity {
    /**
     * Package-visible rather than private because ButterKnife assigns these annotated fields.
     */
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etRoomName)
    EditText etRoomName;

    private long homeId;
    private ChoiceRoomAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_add_room;
    }

    @Override
    public String setTitle() {
        return getString(R.string.add_room);
    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        // Holds -1 if no home id was passed.
        homeId = getIntent().getLongExtra("SelHomeID", -1);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoiceRoomAdapter(DataUtil.defaultRooms(this));
        recyclerView.setAdapter(adapter);
    }

    private void save() {
        List<String> names = new ArrayList<>();
        String name = ViewUtil.getViewText(etRoomName);
        // Example: typing "Office" and checking "Kitchen" and "Bedroom" gives ["Office",
        // "Kitchen", "Bedroom"]; duplicates are not removed.
        if (!TextUtils.isEmpty(name)) names.add(name);
        names.addAll(adapter.getSelRooms());
        if (names.isEmpty()) {
            ToastUtils.showMsg(R.string.input_name);
            return;
        }
        loadingDialog.show();
        addRoom(names, 0);
    }

    /**
     * Adds the names one after another; the first error stops the rest.
     */
    private void addRoom(List<String> names, int index) {
        // Reaching the list size means every add succeeded; the broadcast tells home-list
        // listeners to reload before this screen closes.
        if (index == names.size()) {
            stopLoading();
            sendBroadcast(new Intent().setAction("ACTION_REFRESH_HOME_LIST"));
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Each call uses a new home instance. The adds run strictly in sequence, so with three
        // names the third starts only after the second has succeeded.
        TuyaHomeSdk.newHomeInstance(homeId).addRoom(names.get(index), new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                addRoom(names, index + 1);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Rooms added before the failure stay added. The screen stays open, and pressing
                // save again rebuilds and resends the whole list.
                stopLoading();
                ToastUtils.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
