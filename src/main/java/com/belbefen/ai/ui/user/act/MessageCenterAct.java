/*
 * Shows the message center screen: a RecyclerView backed by a MsgAdapter over a local list of
 * strings. An inflated layout with the no-message text is registered as the adapter's empty view,
 * so that text appears whenever the list has no items.
 */
package com.belbefen.ai.ui.user.act;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.ui.user.adapter.MsgAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAct extends BaseCompatActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * The adapter is built around this list, so any items added to it must be followed by a notify
     * call on the adapter.
     */
    private MsgAdapter adapter;
    private List<String> list;
    private   TextView textView;
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        list = new ArrayList<>();
        adapter = new MsgAdapter(list);
        // Inflating with a null parent creates a standalone view, which the adapter then hosts as
        // its empty-state content.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.emptyview, null);
      textView = emptyView.findViewById(R.id.emptyMsg);
        textView.setText(getString(R.string.no_message));
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The empty view is attached before the adapter is set on the RecyclerView, so the first
        // layout already shows it.
        adapter.setEmptyView(emptyView);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);
    }
    @Override
    public String setTitle() {
        return getString(R.string.message_center);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_center;
    }
}
