/*
 * Shows the images attached to a feedback form: an add tile plus thumbnails of chosen files. An
 * item's type picks the tile: type 1 draws the select icon with no close icon, and any other type
 * loads its file with Glide and shows a close icon. Taps on either image view go through
 * MyViewHolder.onClick to the OnItemClickListener with the row's layout position. The listener
 * tells adding, opening and removing apart by the view it receives. The adapter keeps the caller's
 * list and never refreshes itself, so the owner must notify after changing it.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.FeedbackImage;

import java.io.File;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FeedbackImage> mFeedbackImageList;
    private LayoutInflater mInflater;

    public FeedbackImageAdapter(Context context, List<FeedbackImage> feedbackImageList) {
        this.mContext = context;
        this.mFeedbackImageList = feedbackImageList;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mFeedbackImageList == null ? 0 : mFeedbackImageList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {
        View itemView = mInflater.inflate(R.layout.feed_back_image_item_layout, null);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        FeedbackImage feedbackImage = mFeedbackImageList.get(position);
        int type = feedbackImage.getType();
        File file = feedbackImage.getFile();
        if (1 == type) {
            Drawable drawable = ContextCompat.getDrawable(mContext,R.mipmap.icon_select_device);
            myViewHolder.mAddImageView.setImageDrawable(drawable);
            myViewHolder.mAddImageView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_select_the_faulty_device_bg));
            // The close image is cleared so a holder recycled from a file row does not keep its
            // close button.
            myViewHolder.mCloseImageView.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(file).into(myViewHolder.mAddImageView);
            Drawable drawable = ContextCompat.getDrawable(mContext,R.mipmap.icon_close);
            myViewHolder.mCloseImageView.setImageDrawable(drawable);
        }
        // Position 10, the eleventh row, hides its main image. The else branch restores visibility
        // on holders recycled from that row.
        if (10 == position) {
            myViewHolder.mAddImageView.setVisibility(View.GONE);
        } else {
            myViewHolder.mAddImageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null until setOnItemClickListener is called; until then, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 设置按钮点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * item 点击的监听
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mAddImageView;
        ImageView mCloseImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mAddImageView = (ImageView) itemView.findViewById(R.id.addImageView);
            mCloseImageView = (ImageView) itemView.findViewById(R.id.closeImageView);
            // Both views share one handler, and the view passed on tells the listener which was
            // tapped.
            mAddImageView.setOnClickListener(this);
            mCloseImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener == null) {
                return;
            }
            // The layout position is read at tap time rather than stored at bind, so it reflects
            // rows inserted or removed since.
            int pos = getLayoutPosition();
            onItemClickListener.onItemClick(v, pos);
        }
    }


}
