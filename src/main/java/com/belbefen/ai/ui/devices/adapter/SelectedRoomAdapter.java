/*
 * Lists the rooms of a home as a single-choice picker. A tapped room is the only one marked
 * selected on its RoomBean, and the whole list is then redrawn so each row's background reflects
 * its flag.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class SelectedRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RoomBean> mHomeRoomList;

    public SelectedRoomAdapter(Context context, List<RoomBean> homeRoomList) {
        mContext = context;
        mHomeRoomList = homeRoomList;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mHomeRoomList == null ? 0 : mHomeRoomList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_add_success_room, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        RoomBean info = mHomeRoomList.get(i);
        String roomName = info.getName();
        boolean isSlect = info.isSel();
        if (TextUtils.isEmpty(roomName)) {
            // An empty name is shown as a single space, so a recycled row never keeps an old name.
            holder.roomNameTextView.setText(" ");
        } else {
            holder.roomNameTextView.setText(roomName);
        }
        // The background comes only from the bean's flag, so the selection survives scrolling and
        // recycling.
        holder.roomNameTextView.setBackgroundResource(isSlect ? R.drawable.shape_change_all : R.drawable.shape_add_device_item_bg);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView roomNameTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            roomNameTextView = itemView.findViewById(R.id.roomNameTextView);
            roomNameTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //改变选择的房间背景
            int position = getLayoutPosition();
            // Every room except the tapped one is cleared, keeping at most one selected; the full
            // refresh then redraws all backgrounds.
            for (int i = 0; i < mHomeRoomList.size(); i++) {
                boolean sel = position == i;
                mHomeRoomList.get(i).setSel(sel);
            }
            notifyDataSetChanged();
        }
    }
}
