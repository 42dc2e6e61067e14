/*
 * Shows colour swatches in a BaseAdapter, with the last entry kept as an add cell. addAllData
 * appends the given colours and then an empty placeholder bean. addColor inserts new colours just
 * before that placeholder, so the placeholder stays last. Tapping the add cell or a swatch's
 * delete icon reports to the AddColorListener, and a delete removes the entry itself before it
 * notifies. The selected index only changes which background each swatch gets.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.SmartColorBean;
import com.belbefen.ai.views.RounderView;

import java.util.ArrayList;
import java.util.List;

public class SmartColorsAdapter extends BaseAdapter {
    /**
     * Once addAllData has run, the last entry is a placeholder bean that stands for the add cell.
     */
    private List<SmartColorBean> list = new ArrayList<>();

    /**
     * Index of the highlighted swatch. It starts at 0.
     */
    private int selectItem = 0;

    public interface AddColorListener {
        void add();

        void remove(int index);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        this.notifyDataSetChanged();
    }

    private AddColorListener listener;

    public void addAllData(List<SmartColorBean> list) {
        this.list.addAll(list);
        this.list.add(new SmartColorBean());
        this.notifyDataSetChanged();
    }

    /**
     * Converts the colour to HSV so the bean carries hue, saturation and brightness next to the
     * packed colour; for example, pure red gives 0, 1 and 1. The list must not be empty, because
     * inserting at size - 1 on an empty list throws. The view is not refreshed here, so the caller
     * must notify.
     */
    public void addColor(int color) {
        SmartColorBean bean = new SmartColorBean();
        bean.setColor(color);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        bean.sethVal(hsv[0]);
        bean.setSaturation(hsv[1]);
        bean.setBright(hsv[2]);

        list.add(list.size() - 1, bean);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final int ADD_TYPE = 1;

    @Override
    public int getItemViewType(int position) {
        // The last entry is drawn as the add cell, unless the list holds exactly 7 entries; in
        // that case the last entry gets the ordinary swatch type.
        if (position >= list.size() - 1 && list.size() != 7) {
            return ADD_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // One ordinary swatch type plus the add type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final ViewHolder holder;
        switch (type) {
            case ADD_TYPE:
                // The add cell is inflated fresh on each call, not reused. Its click only calls
                // listener.add; this adapter does not change the list there.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_color_add, parent, false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.add();
                        }
                    }
                });
                break;
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_color, parent, false);
                    holder = new ViewHolder();
                    holder.view = convertView.findViewById(R.id.color_view);
                    holder.roundView = convertView.findViewById(R.id.roundView);
                    holder.iv_del = convertView.findViewById(R.id.iv_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                convertView.setBackground(null);
                // The first swatch and the last entry never offer deletion.
                if (position < 1 || position == list.size() - 1) {
                    holder.iv_del.setVisibility(View.GONE);
                } else {
                    holder.iv_del.setVisibility(View.VISIBLE);
                    holder.iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the entry at the position captured at bind time, refreshes,
                            // then passes that same index to the listener.
                            list.remove(position);
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.remove(position);
                            }
                        }
                    });
                }
                holder.roundView.setBackgroundColor(list.get(position).getColor());
                holder.roundView.setRounder(60);
                // Only the highlighted index gets the selector background; every other swatch gets
                // the plain rounded shape.
                if (selectItem == position) {
                    holder.view.setBackgroundResource(R.drawable.smart_color_selector);
                } else {
                    holder.view.setBackgroundResource(R.drawable.shape_conner_5);
                }
                break;
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout view;
        RounderView roundView;
        ImageView iv_del;

    }

    /**
     * Returns the backing list itself, placeholder included.
     */
    public List<SmartColorBean> getColors() {
        return list;
    }

    public int getColor(int position) {
        return list.get(position).getColor();
    }

    public void setListener(AddColorListener listener) {
        this.listener = listener;
    }
}
