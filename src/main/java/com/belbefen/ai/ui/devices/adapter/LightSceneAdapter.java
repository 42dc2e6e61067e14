/*
 * Binds the light-scene grid for a device screen: each SmartBulbBean becomes one square cell
 * showing an "add" icon, a default scene's image, or colour swatches read from the scene's
 * data-point map. setDeviceModel supplies the cell size, the device model and bean, and the isJump
 * flag before rows are bound, and selectItem marks one cell with the selection background. convert
 * sizes the views, sets the name, then branches on which data-point keys the scene holds to build
 * one colour or a list of colours. The result goes to pipeView when isJump is true and to
 * gradientView otherwise, with red shown when the data cannot be parsed.
 */
package com.belbefen.ai.ui.devices.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.SmartBulbBean;
import com.belbefen.ai.devices.BaseDeviceModel;
import com.belbefen.ai.utils.ColorUtils;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.views.CircleGradientView;
import com.belbefen.ai.views.PipeView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class LightSceneAdapter extends BaseQuickAdapter<SmartBulbBean, BaseViewHolder> {
    private String TAG = LightSceneAdapter.class.getSimpleName();
    /**
     * Read in convert only for colour scenes that carry data point "21" but neither "white" nor
     * "24", to find the data point holding their scene string, so it must be set before such rows
     * are bound.
     */
    private BaseDeviceModel deviceModel;
    /**
     * Side of each cell in pixels, 40 until setDeviceModel replaces it; the inner views are drawn
     * smaller than this by a 4 dp inset.
     */
    private int itemWidth = 40;
    /**
     * Its product id is passed to ColorUtils when a scene carries data point "24", so it must be
     * set before those rows are bound.
     */
    private DeviceBean deviceBean;
    /**
     * When true, colours are drawn in pipeView; when false, scenes that can yield several colours
     * use gradientView instead.
     */
    private boolean isJump;
    /**
     * Adapter position of the highlighted cell, -1 until selectItem is called.
     */
    private int selectItem = -1;

    public LightSceneAdapter(List<SmartBulbBean> data) {
        super(R.layout.item_light_scene, data);
    }

    /**
     * Stores the values convert reads for every row; it does not refresh the list, so calling it
     * before the data is shown avoids cells bound with the 40 px default and null references.
     */
    public void setDeviceModel(BaseDeviceModel deviceModel, int itemWidth, DeviceBean deviceBean, boolean isJump) {
        this.deviceModel = deviceModel;
        this.itemWidth = itemWidth;
        this.deviceBean = deviceBean;
        this.isJump = isJump;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previous cell loses its background and the
     * new one gains it in one pass.
     */
    public void selectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartBulbBean item) {

        CircleGradientView gradientView = helper.getView(R.id.gradientView);
        PipeView pipeView = helper.getView(R.id.pipeView);
        ImageView ivImage = helper.getView(R.id.ivImage);
        RelativeLayout flSelect = helper.getView(R.id.flSelect);
        // The three inner views get itemWidth minus the pixel value of 4 dp while flSelect gets
        // the full itemWidth, leaving a margin of flSelect around them where its selection
        // background shows; for example itemWidth 120 px with dp4 = 8 px gives 112 px inner views.
        int dp4 = DisplayUtil.dip2px(mContext, 4);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gradientView.getLayoutParams();
        params.height = itemWidth - dp4;
        params.width = itemWidth - dp4;
        gradientView.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) pipeView.getLayoutParams();
        params1.height = itemWidth - dp4;
        params1.width = itemWidth - dp4;
        pipeView.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        params2.height = itemWidth - dp4;
        params2.width = itemWidth - dp4;
        ivImage.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) flSelect.getLayoutParams();
        params3.height = itemWidth;
        params3.width = itemWidth;
        flSelect.setLayoutParams(params3);
        // Compares against the holder's current adapter position, and the else branch clears the
        // background that a recycled holder may still carry.
        if (selectItem == helper.getAdapterPosition()) {
            flSelect.setBackgroundResource(R.drawable.scene_item_select_background);
        } else {
            flSelect.setBackgroundResource(0);
        }


        try {
            // Scene names are stored URL-encoded and decoded as UTF-8 after trimming; a scene
            // without data or name is labelled "color" plus its position, for example "color3".
            if (item.getData() != null && item.getData().getName() != null) {

                helper.setText(R.id.tvName, item.getData() == null ? "" : URLDecoder.decode(item.getData().getName().trim(), "utf-8"));
            } else {
                helper.setText(R.id.tvName, "color" + helper.getAdapterPosition());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            helper.setText(R.id.tvName, item.getData().getName().trim());
        }

        // A placeholder item named "add" with no data becomes the add-scene button; its empty text
        // replaces the "color" label set above, and only ivImage gets a click listener.
        if (item.getName() != null && item.getName().equals("add") && item.getData() == null) {
            ivImage.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ivImage);
            gradientView.setVisibility(View.GONE);
            pipeView.setVisibility(View.GONE);
            helper.setText(R.id.tvName, "");
            ivImage.setImageResource(R.drawable.icon_add_scene);
        } else if (item.isDefaultScene()) {
            if (item.getData().getName() != null) {
                String lowerCase = item.getData().getName().trim().toLowerCase();
                if (item.getData().getName().contains("gorgeous")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.gorgeous, ivImage);
                } else if (lowerCase.contains("halloween")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.halloween, ivImage);
                } else if (lowerCase.contains("leisure")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.leisure, ivImage);
                } else if (lowerCase.contains("night")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.night_ligh, ivImage);
                } else if (lowerCase.contains("shine")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.shine, ivImage);
                } else if (lowerCase.contains("rainbow")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.rainbow, ivImage);
                } else if (lowerCase.contains("valentine")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.valentine, ivImage);
                } else if (lowerCase.contains("trickortreat")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.trickortreat, ivImage);
                } else if (lowerCase.contains("party")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.party, ivImage);
                } else if (lowerCase.contains("xmas")) {
                    GlideUtils.circleTransformationPlaceholder(mContext, item.getData().getImg(), R.drawable.xmas_new, ivImage);
                } else {
                    GlideUtils.circleTransformation(mContext, item.getData().getImg(), ivImage);
                }
            } else {

                GlideUtils.circleTransformation(mContext, item.getData().getImg(), ivImage);
            }
            ivImage.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ivImage);
            gradientView.setVisibility(View.GONE);
            pipeView.setVisibility(View.GONE);
        } else {
            // Colour scenes need non-null data and dps; the branches below test, in order, data
            // point "21", then "23", then "2" equal to "white", and finally read a colour string
            // chosen by the mode in "2".
            gradientView.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.gradientView);
            helper.addOnClickListener(R.id.pipeView);
            ivImage.setVisibility(View.GONE);

            if (item.getData().getDps().containsKey("21")) {
                // With "21" set to "white", brightness comes from "23" and temperature from "22",
                // each defaulting to 1000 and scaled to 0–1 by dividing by 1000; String.valueOf
                // then parseFloat accepts numbers or numeric strings and truncates, so 750.6
                // becomes 750 and 0.75.
                if (item.getData().getDps().get("21").equals("white")) {
                    int light = item.getData().getDps().get("23") == null ? 1000 : (int) Float.parseFloat(String.valueOf(item.getData().getDps().get("23")));
                    int temperature = item.getData().getDps().get("22") == null ? 1000 : (int) Float.parseFloat(String.valueOf(item.getData().getDps().get("22")));
                    int whiteColor = ColorUtils.getWhiteColor(light / 1000f, temperature / 1000f);
                    pipeView.setColorList(new int[]{whiteColor});
                    pipeView.setVisibility(View.VISIBLE);
                    gradientView.setVisibility(View.GONE);
                } else if (item.getData().getDps().containsKey("24")) {
                    // This branch and the next read dps and device fields outside the try below,
                    // so a null value here propagates out of convert instead of showing red.
                    int colorfulColor = ColorUtils.genColorfulColor((String) item.getData().getDps().get("24"), deviceBean.getProductId());
                    pipeView.setColorList(new int[]{colorfulColor});
                    pipeView.setVisibility(View.VISIBLE);
                    gradientView.setVisibility(View.GONE);
                } else {
                    String deviceMode = (String) item.getData().getDps().get(deviceModel.getSceneValueDP());
                    try {
                        // A "00" at characters 6–7 marks a single HSV colour: hue comes from hex
                        // characters 6–9, whose leading "00" keeps it within 0–255, and saturation
                        // and value from characters 10–13 and 14–17 divided by 1000, so "03e8"
                        // gives 1.0.
                        if (deviceMode.substring(6, 8).equals("00")) {
                            float[] hsv = new float[3];
                            hsv[0] = Integer.parseInt(deviceMode.substring(6, 10), 16);
                            hsv[1] = Integer.parseInt(deviceMode.substring(10, 14), 16) / 1000f;
                            hsv[2] = Integer.parseInt(deviceMode.substring(14, 18), 16) / 1000f;
                            pipeView.setColorList(new int[]{Color.HSVToColor(hsv)});
                            pipeView.setVisibility(View.VISIBLE);
                            gradientView.setVisibility(View.GONE);
                        } else {
                            // every 26-char block after the 2-char prefix carries one HSV colour
                            int pos = 0;
                            // The block count is the length after the 2-character prefix divided
                            // by 26, so 52 characters give two colours; a trailing partial block
                            // pushes a substring or the array index out of range, which the catch
                            // below turns into red.
                            int length = deviceMode.substring(2).length();
                            float[] hsv1 = new float[3];
                            int[] colorList = new int[length / 26];
                            for (int i = 0; i < deviceMode.substring(2).length(); i += 26) {
                                // Offsets are relative to each block; hsv1 is reused each pass,
                                // which is fine because HSVToColor converts it before the next
                                // pass overwrites it.
                                hsv1[0] = Integer.parseInt(deviceMode.substring(2).substring(i + 6, i + 10), 16);
                                hsv1[1] = Integer.parseInt(deviceMode.substring(2).substring(i + 10, i + 14), 16) / 1000f;
                                hsv1[2] = Integer.parseInt(deviceMode.substring(2).substring(i + 14, i + 18), 16) / 1000f;
                                colorList[pos] = Color.HSVToColor(hsv1);
                                pos += 1;
                            }

                            if (isJump) {
                                pipeView.setColorList(colorList);
                                pipeView.setVisibility(View.VISIBLE);
                                gradientView.setVisibility(View.GONE);
                            } else {
                                gradientView.setColorList(colorList);
                                pipeView.setVisibility(View.GONE);
                                gradientView.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isJump) {
                            pipeView.setColorList(new int[]{Color.RED});
                            pipeView.setVisibility(View.VISIBLE);
                            gradientView.setVisibility(View.GONE);
                        } else {
                            pipeView.setVisibility(View.GONE);
                            gradientView.setVisibility(View.VISIBLE);
                            gradientView.setColorList(new int[]{Color.RED});
                        }
                    }
                }
            } else if (item.getData().getDps().containsKey("23")) {
                // Same white handling as the "21" case, for scenes that carry "23" without "21":
                // missing values default to 1000 and both are divided by 1000.
                int i4 = item.getData().getDps().get("23") == null ? 1000 : (int) Float.parseFloat(String.valueOf(item.getData().getDps().get("23")));
                int i5 = item.getData().getDps().get("22") == null ? 1000 : (int) Float.parseFloat(String.valueOf(item.getData().getDps().get("22")));

                int whiteColor = ColorUtils.getWhiteColor(i4 / 1000f, i5 / 1000f);
                pipeView.setColorList(new int[]{whiteColor});
                pipeView.setVisibility(View.VISIBLE);
                gradientView.setVisibility(View.GONE);
            } else if (item.getData().getDps().containsKey("2") && item.getData().getDps().get("2").equals("white")) {
                pipeView.setVisibility(View.VISIBLE);
                gradientView.setVisibility(View.GONE);
                int i = item.getData().getDps().get("3") == null ? 255 : (int) Float.parseFloat(String.valueOf(item.getData().getDps().get("3")));
                int t = item.getData().getDps().get("4") == null ? 255 : (int) Float.parseFloat(String.valueOf(item.getData().getDps().get("4")));
                int whiteColor = ColorUtils.getWhiteColor(t / 255f, i / 255f);
                pipeView.setColorList(new int[]{whiteColor});
            } else {
                Object lightMode = item.getData().getDps().get("2");
                String deviceMode;

                // the light mode selects which data point holds the colour data
                if (lightMode != null && lightMode.equals("scene_4")) {
                    deviceMode = (String) item.getData().getDps().get("10");
                } else if (lightMode != null && lightMode.equals("scene_2")) {
                    deviceMode = (String) item.getData().getDps().get("8");
                } else if (lightMode != null && lightMode.equals("scene_1")) {
                    deviceMode = (String) item.getData().getDps().get("7");
                } else {
                    deviceMode = (String) item.getData().getDps().get("5");
                }


                // A missing or empty colour string shows a single red swatch rather than trying to
                // parse it.
                if (TextUtils.isEmpty(deviceMode)) {
                    if (isJump) {
                        pipeView.setColorList(new int[]{Color.RED});
                        pipeView.setVisibility(View.VISIBLE);
                        gradientView.setVisibility(View.GONE);
                    } else {
                        pipeView.setVisibility(View.GONE);
                        gradientView.setVisibility(View.VISIBLE);
                        gradientView.setColorList(new int[]{Color.RED});
                    }
                } else if (lightMode != null && (lightMode.equals("white") || lightMode.equals("scene_1"))) {

                    // In these modes the colour is the 6 hex characters right after an 8-character
                    // prefix, two per channel, so "ff8000" gives rgb(255, 128, 0); these parses
                    // sit outside any try, so a short or non-hex string propagates out of convert.
                    int hPos1 = Integer.parseInt(deviceMode.substring(8).substring(0, 2), 16);
                    int hPos2 = Integer.parseInt(deviceMode.substring(8).substring(2, 4), 16);
                    int hPos3 = Integer.parseInt(deviceMode.substring(8).substring(4, 6), 16);

                    int color = Color.rgb(hPos1, hPos2, hPos3);
                    if (isJump) {
                        pipeView.setColorList(new int[]{color});
                        pipeView.setVisibility(View.VISIBLE);
                        gradientView.setVisibility(View.GONE);
                    } else {
                        pipeView.setVisibility(View.GONE);
                        gradientView.setVisibility(View.VISIBLE);
                        gradientView.setColorList(new int[]{color});
                    }
                } else if (lightMode != null && (lightMode.equals("colour") || lightMode.equals("scene_1"))) {
                    // In "colour" mode the RGB hex pairs are the first 6 characters, with no
                    // prefix skipped.
                    int hPos1 = Integer.parseInt(deviceMode.substring(0, 2), 16);
                    int hPos2 = Integer.parseInt(deviceMode.substring(2, 4), 16);
                    int hPos3 = Integer.parseInt(deviceMode.substring(4, 6), 16);

                    int color = Color.rgb(hPos1, hPos2, hPos3);
                    if (isJump) {
                        pipeView.setColorList(new int[]{color});
                        pipeView.setVisibility(View.VISIBLE);
                        gradientView.setVisibility(View.GONE);
                    } else {
                        pipeView.setVisibility(View.GONE);
                        gradientView.setVisibility(View.VISIBLE);
                        gradientView.setColorList(new int[]{color});
                    }
                } else {
                    try {
                        // every 6-char block after the 8-char prefix is one RGB colour
                        int pos = 0;
                        // One colour per 6 characters after the prefix, so 18 characters give
                        // three colours; a trailing partial block overruns the substring or the
                        // array and the catch shows red.
                        int length = deviceMode.substring(8).length();
                        int[] colorList = new int[length / 6];
                        for (int i7 = 0; i7 < deviceMode.substring(8).length(); i7 += 6) {
                            int hPos1 = Integer.parseInt(deviceMode.substring(8).substring(i7, i7 + 2), 16);
                            int hPos2 = Integer.parseInt(deviceMode.substring(8).substring(i7 + 2, i7 + 4), 16);
                            int hPos3 = Integer.parseInt(deviceMode.substring(8).substring(i7 + 4, i7 + 6), 16);

                            int color = Color.rgb(hPos1, hPos2, hPos3);
                            colorList[pos] = color;
                            pos += 1;
                        }
                        if (isJump) {
                            pipeView.setColorList(colorList);
                            pipeView.setVisibility(View.VISIBLE);
                            gradientView.setVisibility(View.GONE);
                        } else {
                            pipeView.setVisibility(View.GONE);
                            gradientView.setVisibility(View.VISIBLE);
                            gradientView.setColorList(colorList);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isJump) {
                            pipeView.setColorList(new int[]{Color.RED});
                            pipeView.setVisibility(View.VISIBLE);
                            gradientView.setVisibility(View.GONE);
                        } else {
                            pipeView.setVisibility(View.GONE);
                            gradientView.setVisibility(View.VISIBLE);
                            gradientView.setColorList(new int[]{Color.RED});
                        }
                    }

                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 1, so all rows share one view type.
        return 1;
    }

}
