/*
 * Adapter for an AdapterView over CameraBean items. Each cell shows the bean's name in the bean's
 * text colour, plus its icon resource. setSelect and setStatus store their values and call
 * notifyDataSetChanged, which redraws every cell.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.CameraBean;

import java.util.List;

public class CameraAdapter extends BaseAdapter {
    private List<CameraBean> list;
    private int status = 2;
    private int selectID = -1;
    private int selectPosition = -1;

    public void setSelect(int select, int position) {
        this.selectID = select;
        selectPosition = position;
        notifyDataSetChanged();
    }


    public CameraAdapter(List<CameraBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // No bounds or null check; the AdapterView only asks for indexes below getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Holder pattern: a cell view is inflated only when none is offered for reuse, and its
        // child views are cached in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_camera, viewGroup, false);
            holder.tvName = view.findViewById(R.id.tvName);
            holder.imageView = view.findViewById(R.id.ivImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // setTextColor takes an ARGB colour value, so getColor must return a colour, not a
        // resource id; setImageResource, by contrast, takes a drawable resource id.
        holder.tvName.setTextColor(list.get(i).getColor());
        holder.tvName.setText(list.get(i).getName());
        holder.imageView.setImageResource(list.get(i).getIcon());
        return view;
    }

    class ViewHolder {
        TextView tvName;
        ImageView imageView;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyDataSetChanged();
    }
}
