/*
 * Shows a grid of scene tiles, each a square tile with a name, drawn as an image, an add icon, a
 * circular gradient or a pipe of colours. When a scene is neither the add entry nor a default
 * scene, onBindViewHolder calls getColors, which decodes the scene's hex string into a list of
 * colours and also stores a two-character mode in mUnitChangeModel. That mode then picks which of
 * the three views shows the colours. Tile size is computed once in the constructor, and each
 * holder uses it to size its views. Clicks are passed by position to an optional
 * OnItemClickListener.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.SceneInfoBean;
import com.belbefen.ai.utils.ColorUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.views.CircleGradientView;
import com.belbefen.ai.views.PipeView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SceneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = SceneListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Picks the colour conversion in getColors: 0 and 1 call accordingBrightAndColourTempGetColor
     * with true and false, and any other value decodes hue, saturation and value from the data.
     */
    private int mDeviceType;
    private int mItemWidth;
    private List<SceneInfoBean> mSceneInfoList;
    private DecimalFormat mDecimalFormat;
    /**
     * Mode read by getColors from the first piece of the scene being bound and read right after by
     * onBindViewHolder; the adapter shares it across rows, so it holds whatever was parsed last.
     */
    private String mUnitChangeModel;

    public SceneListAdapter(Context context, int deviceType, List<SceneInfoBean> sceneInfoList) {
        mContext = context;
        mDeviceType = deviceType;
        mSceneInfoList = sceneInfoList;
        // Four tiles share the screen width minus 160dp; for example, if 160dp is 480px on a
        // 1080px-wide screen, each tile is (1080 - 480) / 4 = 150px.
        mItemWidth = (context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 160f)) / 4;
        // formatted values are parsed back, so the decimal separator must be '.'
        mDecimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty grid rather than failing.
        return mSceneInfoList == null ? 0 : mSceneInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_scene_item_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        SceneInfoBean sceneInfoBean = mSceneInfoList.get(i);

        boolean isSelect = sceneInfoBean.isSelected();
        boolean isAdd = sceneInfoBean.isAdd();
        boolean isDefaultScene = sceneInfoBean.isDefaultScene();
        String sceneImage = sceneInfoBean.getImg();
        String sceneName = sceneInfoBean.getName();
        SceneInfoBean.DpsBean dps = sceneInfoBean.getDps();

        // Background and name are set before any early return below, so a recycled holder always
        // gets this scene's selection state and label.
        if (isSelect) {
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.scene_item_select_background));
        } else {
            holder.relativeLayout.setBackground(null);
        }
        // An empty or null name is shown as a single space, so the label never keeps a recycled
        // row's text.
        if (TextUtils.isEmpty(sceneName)) {
            holder.textView.setText(" ");
        } else {
            holder.textView.setText(sceneName);
        }
        // The add entry shows only the fixed add icon and ignores image and colour data.
        if (isAdd) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.circleGradientView.setVisibility(View.INVISIBLE);
            holder.pipeView.setVisibility(View.INVISIBLE);
            holder.imageView.setImageResource(R.drawable.icon_add_scene);
        } else {
            if (isDefaultScene) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.circleGradientView.setVisibility(View.INVISIBLE);
                holder.pipeView.setVisibility(View.INVISIBLE);
                // Default scenes fall back to the launcher icon when they have no image URL.
                if (TextUtils.isEmpty(sceneImage)) {
                    GlideUtils.circleTransformation(mContext, R.mipmap.ic_launcher, holder.imageView);
                } else {
                    GlideUtils.circleTransformation(mContext, sceneImage, holder.imageView);
                }
            } else {
                // getColors must run before the mode checks, because it is what sets
                // mUnitChangeModel for this scene.
                int[] colors = getColors(dps);
                // All three views are hidden first, so a null or empty colour array, or a mode
                // other than "00", "01" and "02", leaves the tile blank.
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.circleGradientView.setVisibility(View.INVISIBLE);
                holder.pipeView.setVisibility(View.INVISIBLE);
                if (colors != null && colors.length != 0) {
                    // With no mode parsed, the method returns and all three views stay hidden, so
                    // a recycled holder shows nothing from the previous binding.
                    if (TextUtils.isEmpty(mUnitChangeModel)) {
                        return;
                    }
                    // Mode "00" shows the scene image, "02" the circular gradient and "01" the
                    // pipe, the last two filled with the decoded colours.
                    if ("00".equals(mUnitChangeModel)) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.circleGradientView.setVisibility(View.INVISIBLE);
                        holder.pipeView.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(sceneImage)) {
                            GlideUtils.circleTransformation(mContext, R.mipmap.ic_launcher, holder.imageView);
                        } else {
                            GlideUtils.circleTransformation(mContext, sceneImage, holder.imageView);
                        }
                    } else if ("02".equals(mUnitChangeModel)) {
                        holder.imageView.setVisibility(View.INVISIBLE);
                        holder.circleGradientView.setVisibility(View.VISIBLE);
                        holder.pipeView.setVisibility(View.INVISIBLE);
                        holder.circleGradientView.setColorList(colors);
                    } else if ("01".equals(mUnitChangeModel)) {
                        holder.imageView.setVisibility(View.INVISIBLE);
                        holder.circleGradientView.setVisibility(View.INVISIBLE);
                        holder.pipeView.setVisibility(View.VISIBLE);
                        holder.pipeView.setColorList(colors);
                    }
                }
            }
        }
    }


    private int[] getColors(SceneInfoBean.DpsBean dps) {
        // Null is returned when there is no data or fewer than 28 characters, which is less than a
        // 2-character prefix plus one 26-character piece.
        if (dps == null) {
            return null;
        }
        String dpId25 = dps.get_$25();
        if (TextUtils.isEmpty(dpId25) || dpId25.length() < 28) {
            return null;
        }
        // The 2-character prefix is dropped and the rest is requested in pieces of 26; each piece
        // is read up to index 26, so every piece must hold 26 hex characters.
        dpId25 = dpId25.substring(2);
        List<String> dataList = OtherUtil.getStringList(dpId25, 26);
        List<Integer> colorsList = new ArrayList<>();
        String colorString;
        int temp, bright;
        for (int j = 0; j < dataList.size(); j++) {
            colorString = dataList.get(j);
            if (j == 0) {
                // The mode comes only from characters 4 to 6 of the first piece; later pieces
                // supply colours only.
                mUnitChangeModel = colorString.substring(4, 6);
            }

            // Fields are 4-digit hex, brightness at 18 to 22 and temperature at 22 to 26; for
            // example "03E8" parses to 1000.
            bright = Integer.parseInt(colorString.substring(18, 22), 16);//亮度
            temp = Integer.parseInt(colorString.substring(22, 26), 16);//色温

            int color;
            if (mDeviceType == 0) {
                color = OtherUtil.accordingBrightAndColourTempGetColor(mContext, bright, temp, true);
            } else if (1 == mDeviceType) {
                color = OtherUtil.accordingBrightAndColourTempGetColor(mContext, bright, temp, false);
            } else {
                // Hue, saturation and value sit at characters 6 to 10, 10 to 14 and 14 to 18 of
                // the piece.
                int h = Integer.parseInt(colorString.substring(6, 10), 16);
                int s = Integer.parseInt(colorString.substring(10, 14), 16);
                int v = Integer.parseInt(colorString.substring(14, 18), 16);
                // All-zero hue, saturation and value select a white colour built from temperature
                // and brightness instead.
                if (h == 0 && s == 0 && v == 0) {
                    // Brightness is scaled to 0 to 1 and mapped to 0.7 to 1.0 by b = x / 3.3333333
                    // + 0.7; for example 0 gives 0.7, 500 gives 0.85 and 1000 gives 1.0.
                    double nowBright = Double.parseDouble(mDecimalFormat.format((double) bright / 1000));
                    float b = (float) (nowBright / 3.3333333f + 0.7f);
                    float t = (float) Double.parseDouble(mDecimalFormat.format((double) temp / 1000));
                    color = ColorUtils.getWhiteColor(t, b);
                } else {
                    float ch = h;
                    // Hue is used as raw degrees, while saturation is divided by 1000, so 500
                    // becomes 0.5; value gets the same 0.7 to 1.0 mapping as brightness.
                    float cs = Float.parseFloat(mDecimalFormat.format((float) s / 1000));
                    float nowBright = Float.parseFloat(mDecimalFormat.format((float) v / 1000));
                    float cv = (float) (nowBright / 3.3333333f + 0.7f);
                    color = Color.HSVToColor(new float[]{ch, cs, cv});
                }
            }
            // Only consecutive repeats are dropped; for example red, red, blue, red becomes red,
            // blue, red.
            if (colorsList.size() >= 1) {
                if (colorsList.get(colorsList.size() - 1) != color) {
                    colorsList.add(color);
                }
            } else {
                colorsList.add(color);
            }
        }
        int[] colors = new int[colorsList.size()];
        for (int j = 0; j < colorsList.size(); j++) {
            colors[j] = colorsList.get(j);
        }
        return colors;
    }

    /**
     * Sizes every part of the tile from mItemWidth once, when the holder is created, and forwards
     * clicks on the whole item.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rootLayout;
        RelativeLayout relativeLayout;
        ImageView imageView;
        CircleGradientView circleGradientView;
        PipeView pipeView;
        TextView textView;

        private MyViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            imageView = itemView.findViewById(R.id.imageView);
            circleGradientView = itemView.findViewById(R.id.circleGradientView);
            pipeView = itemView.findViewById(R.id.pipeView);
            textView = itemView.findViewById(R.id.textView);

            // The root takes the tile width, the inner layout is a square of that width, and the
            // three content views are squares 3dp smaller; for example, with 150px and 3dp equal
            // to 9px, they are 141px.
            ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
            rootLayoutParams.width = mItemWidth;
            rootLayout.setLayoutParams(rootLayoutParams);

            ViewGroup.LayoutParams relativeParams = relativeLayout.getLayoutParams();
            relativeParams.width = mItemWidth;
            relativeParams.height = mItemWidth;
            relativeLayout.setLayoutParams(relativeParams);

            int margin = DisplayUtil.dip2px(mContext, 3);

            ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();
            imageViewParams.width = mItemWidth - margin;
            imageViewParams.height = mItemWidth - margin;
            imageView.setLayoutParams(imageViewParams);

            ViewGroup.LayoutParams circleViewParams = circleGradientView.getLayoutParams();
            circleViewParams.width = mItemWidth - margin;
            circleViewParams.height = mItemWidth - margin;
            circleGradientView.setLayoutParams(circleViewParams);

            ViewGroup.LayoutParams pipeViewParams = pipeView.getLayoutParams();
            pipeViewParams.width = mItemWidth - margin;
            pipeViewParams.height = mItemWidth - margin;
            pipeView.setLayoutParams(pipeViewParams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click with no listener set is ignored; the position passed is the layout position
            // at the time of the click.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The listener may be set or replaced at any time, because the holders read the field on each
     * click.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
