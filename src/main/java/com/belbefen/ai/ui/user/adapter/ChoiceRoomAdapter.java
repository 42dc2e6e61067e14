/*
 * Lets the user tick room names in a list and collects the ticked ones. Selection lives in
 * selRooms, keyed by the row position captured at bind time. Both the checkbox and a tap on the
 * whole row edit that map, and a row tap refreshes every row so the checkbox redraws from it.
 * getSelRooms reads the names back out, and the last row hides its divider.
 */
package com.belbefen.ai.ui.user.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceRoomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Maps row position to room name. A key is present only while that row is selected, so ticking
     * a row twice leaves no entry.
     */
    private ArrayMap<Integer,String> selRooms = new ArrayMap<>();

    public List<String> getSelRooms() {
        List<String> list = new ArrayList<>();
        // Names follow the map's key order. ArrayMap keeps keys sorted by hash code, which for an
        // Integer is the value itself, so ticks on rows 3 and then 1 return row 1's name first.
        for (Integer integer : selRooms.keySet()){
            list.add(selRooms.get(integer));
        }
        return list;
    }

    public ChoiceRoomAdapter(List<String> list) {
        super(R.layout.item_choice_room,list);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tvName,item);

        // The listener is replaced before setChecked below, so setChecked fires this row's own
        // listener with the state already in the map and changes nothing.
        helper.setOnCheckedChangeListener(R.id.cb, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    selRooms.put(position,item);
                }else selRooms.remove(position);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selRooms.containsKey(position))
                    selRooms.remove(position);
                else
                    selRooms.put(position,item);
                // This path edits the map without touching the checkbox, so the rebind is what
                // makes the checkbox match.
                notifyDataSetChanged();
            }
        });
        helper.setChecked(R.id.cb,selRooms.containsKey(position));

        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setGone(R.id.view, true);
        }
    }
}
