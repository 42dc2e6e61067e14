/*
 * Supplies the rows of a home-screen widget's scene list: each row shows a scene name over a
 * 200x80 rounded background bitmap, and a click fill-in intent carries the row position. The scene
 * list is a static reference taken from PlusminusWidget when the service builds the factory, and
 * the row count is capped by PlusminusWidget.mShowSceneCount. Background colors come from a
 * per-scene cache entry when present, otherwise from one of two resource defaults.
 */
package com.belbefen.ai.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.belbefen.ai.R;
import com.belbefen.ai.bean.ActionCacheBean;
import com.belbefen.ai.model.MultiSceneBean;
import com.belbefen.ai.utils.DisplayUtil;
import com.belbefen.ai.utils.SceneUtils;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public class SceneRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final String TAG = "PlusminusWidget";
    /**
     * Static, so every factory instance shares the last list assigned here; onDataSetChanged does
     * nothing, so a new PlusminusWidget.mSceneList is only picked up by a new factory.
     */
    public static List<MultiSceneBean> mSceList;
    private Context mContext;

    public SceneRemoteViewsFactory(Context context, Intent intent) {
        this.mContext = context;
        this.mSceList = PlusminusWidget.mSceneList;
    }

    public int getCount() {
        if (mSceList == null)
            return 0;
        else
            return Math.min(PlusminusWidget.mShowSceneCount, mSceList.size());
    }

    public RemoteViews getViewAt(final int position) {
        // Bounds are checked against the full list size, not the capped count.
        if (position < 0 || position >= mSceList.size()) {
            return null;
        }
        LogUtil.e(TAG, "SceneRemoteViewsFactory -> getViewAt " + position);
        RemoteViews remoteViews = new RemoteViews(this.mContext.getPackageName(), R.layout.item_app_widget_sence);
        SceneBean sceneBean = mSceList.get(position).getBean();
        remoteViews.setTextViewText(R.id.tv_scene, sceneBean.getName());
        // The cache is keyed by scene id; a missing entry or null bgColor falls through to the
        // default colors below.
        MultiSceneBean multiSceneBean = (MultiSceneBean) ActionCacheBean.getInstance().getNotClearBeanCache(sceneBean.getId());
        if (multiSceneBean != null && multiSceneBean.getBgColor() != null) {
            int[] colors = SceneUtils.getColors(multiSceneBean.getBgColor());
            // An empty color array leaves the layout's own background untouched.
            if (colors.length > 0) {
                Bitmap bitmap = createRoundedCornerBitmap(colors);
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
                }
            }
        } else {
            Bitmap bitmap = null;
            // Scenes without conditions get the condition default color; all others get the action
            // default color.
            if (sceneBean.getConditions() == null || sceneBean.getConditions().size() == 0) {
                bitmap = createRoundedCornerBitmap(new int[]{mContext.getResources().getColor(R.color.condition_default_color)});
            } else {
                bitmap = createRoundedCornerBitmap(new int[]{mContext.getResources().getColor(R.color.action_default_color)});
            }
            remoteViews.setImageViewBitmap(R.id.iv_bg, bitmap);
        }
        Intent item = new Intent();
        // Merged by the widget host into the row's click template, so the receiver learns which
        // row was tapped.
        item.putExtra("scenePosition", position);
        remoteViews.setOnClickFillInIntent(R.id.item, item);
        return remoteViews;
    }

    /**
     * 变成圆形角bitmap
     */
    public Bitmap createRoundedCornerBitmap(int[] colors) {
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_4444);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            // The corner radius is 3dp converted to pixels, so it grows with screen density while
            // the bitmap size stays fixed.
            float roundX = DisplayUtil.dip2px(mContext, 3.0F);
            float roundY = roundX;
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            } else {
                LinearGradient mShader = new LinearGradient(0, 0, 200, 80
                        , colors[0], colors[1], Shader.TileMode.CLAMP);
                paint.setShader(mShader);
            }
            canvas.drawRoundRect(rectF, roundX, roundY, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
            return bitmap;
        } catch (Exception e) {

            bitmap.eraseColor(colors[0]);
        }
        return bitmap;


    }

    public long getItemId(int position) {
        // Ids equal positions, which hasStableIds reports as stable.
        return position;
    }

    public RemoteViews getLoadingView() {
        // Null lets the host use its default loading view.
        return null;
    }

    public int getViewTypeCount() {
        // One view type, matching the single row layout.
        return 1;
    }

    public boolean hasStableIds() {
        return true;
    }

    public void onCreate() {
    }

    public void onDataSetChanged() {
    }

    public void onDestroy() {
    }
}
