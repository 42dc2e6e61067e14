/*
 * Renders light scene colours in a RecyclerView. The add entry shows a plus icon, a non-add entry
 * with colour 0 shows a no-colour background, and every other entry shows one colour in a pipe
 * view. That colour is rebuilt from the stored colour and the entry's brightness and
 * colour-temperature strings, with -1 marking white light. Item clicks pass the position, and
 * whether it is the add entry, to the registered listener.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.LightSceneData;
import com.belbefen.ai.utils.ColorUtils;
import com.belbefen.ai.views.PipeView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class UserSelectColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = UserSelectColorListAdapter.class.getSimpleName();

    private Context mContext;

    private List<LightSceneData> mColorLightSceneDataList;

    private DecimalFormat mDecimalFormat;

    private OnItemClickListener onItemClickListener;

    public UserSelectColorListAdapter(Context context, List<LightSceneData> list) {
        this.mContext = context;
        this.mColorLightSceneDataList = list;
        // US symbols keep '.' as the decimal separator, so Double.parseDouble can read the
        // formatted text whatever the default locale is.
        this.mDecimalFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mColorLightSceneDataList == null ? 0 : mColorLightSceneDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_user_select_color_list_item_layout, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Both numeric strings are parsed before any branch, including for the add entry, so every
        // entry needs parseable brightness and temperature text.
        LightSceneData lightSceneData = mColorLightSceneDataList.get(position);
        boolean isAdd = lightSceneData.isAdd();
        boolean isSelected = lightSceneData.isSelected();
        //彩光
        int color = lightSceneData.getColor();
        //白光亮度
        int whiteLightBrightness = Integer.parseInt(lightSceneData.getWhiteLightBrightness());
        //色温值
        int colorTempValue = Integer.parseInt(lightSceneData.getColorTempValue());
        // Colour 0 on a non-add entry means no colour was chosen.
        if (!isAdd && color == 0) {
            myViewHolder.pipeView.setVisibility(View.GONE);
            myViewHolder.imageView.setVisibility(View.VISIBLE);
            myViewHolder.imageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.no_color_item_background));
        } else {
            if (isAdd) {
                myViewHolder.pipeView.setVisibility(View.GONE);
                myViewHolder.imageView.setVisibility(View.VISIBLE);
                myViewHolder.imageView.setImageResource(R.mipmap.icon_add_color);
            } else {
                myViewHolder.pipeView.setVisibility(View.VISIBLE);
                myViewHolder.imageView.setVisibility(View.GONE);
                int highLightColor = getColor(color, whiteLightBrightness, colorTempValue);
                myViewHolder.pipeView.setColorList(new int[]{highLightColor});
            }
        }
        // Selection only swaps the root background. Null clears a highlight left on a recycled
        // row.
        myViewHolder.rootLayout.setBackground(isSelected ? ContextCompat.getDrawable(mContext, R.drawable.color_item_select_background) : null);
    }

    /**
     * Both branches map brightness the same way: divide by 1000, round to four decimals, divide by
     * 3.3333333, then add 0.7. This puts 0 to 1000 into about 0.7 to 1.0. For example, 1000 gives
     * 1.0 and 10 gives about 0.703.
     */
    private int getColor(int color, int whiteLightBrightness, int colorTempValue) {
        // -1 marks white light. The temperature, also divided by 1000, and the mapped brightness
        // are passed to ColorUtils.getWhiteColor.
        if (-1 == color) {
            double dBrightness = Double.parseDouble(mDecimalFormat.format((double) whiteLightBrightness / 1000));
            //亮度换算到白色颜色器允许范围内
            double havedBrightness = dBrightness / 3.3333333f + 0.7f;
            //白色色温
            float colorTemp = (float) Double.parseDouble(mDecimalFormat.format((double) colorTempValue / 1000));
            return ColorUtils.getWhiteColor(colorTemp, (float) havedBrightness);
        } else {
            //亮度换算到彩色颜色器允许范围内
            double dBrightness = Double.parseDouble(mDecimalFormat.format((double) whiteLightBrightness / 1000));
            //亮度换算到彩色颜色器允许范围内
            double havedBrightness = dBrightness / 3.3333333f + 0.7f;
            // Coloured light keeps its hue and saturation, and only the HSV value is replaced by
            // the mapped brightness. For example, pure red with brightness 10 becomes red at about
            // 70% value.
            float[] hsvValues = new float[3];
            Color.colorToHSV(color, hsvValues);
            hsvValues[2] = (float) havedBrightness;
            return Color.HSVToColor(hsvValues);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rootLayout;
        PipeView pipeView;
        ImageView imageView;

        private MyViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
            pipeView = (PipeView) view.findViewById(R.id.pipeView);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener == null) {
                return;
            }
            // The entry is looked up at click time by current layout position, so the click
            // follows later list changes.
            int position = getLayoutPosition();
            LightSceneData scene = mColorLightSceneDataList.get(position);
            boolean isAddColor = scene.isAdd();
            onItemClickListener.onItemClick(position, isAddColor);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isAddColor);
    }

}
