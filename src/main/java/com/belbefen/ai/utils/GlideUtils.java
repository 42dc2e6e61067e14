/*
 * Each method starts a Glide request bound to the given context and delivers the result into the
 * view. The circle variants apply GlideCircleTransform. The rounded variant centre-crops first and
 * then applies RoundTransform with an 8 dp radius converted by DisplayUtil. RoundTransform paints
 * the source through a shader into a same-size bitmap, taken from Glide's pool when one is free.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.belbefen.ai.utils.glidetransforma.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads images (urls or resource ids) into image views through Glide: as they are, cropped to a
 * circle, or with rounded corners.
 */
public class GlideUtils {

    public static void setNormalImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A resource id of 0 clears the view.
     */
    public static void setNormalImageView(Context context, int resId, ImageView imageView) {
        if (resId == 0) {
            // Clearing cancels any request still loading into this view, so an earlier image
            // cannot land after the view was emptied.
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    public static void circleTransformation(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void circleTransformation(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * Shows placeholderRes, cropped to a circle, until the url loads or when it fails.
     */
    public static void circleTransformationPlaceholder(Context context, String url, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void roundTransformation(Context context, String url, ImageView imageView) {
        // Transforms run in order: the image is first cropped to fill the view's size, then its
        // corners are rounded, so the curves sit on the view's edges.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundTransform(context, DisplayUtil.dip2px(context, 8)))
                .into(imageView);
    }

    /**
     * Rounds the corners of the loaded image with the given radius in pixels.
     */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Reuses a pooled bitmap of the source's size when one is free, otherwise allocates
            // one; the output keeps the source size rather than outWidth and outHeight.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader supplies the source pixels, so drawing the rounded rect copies the
            // image and leaves the corners outside the curve transparent in the ARGB_8888 result.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached transformed bitmaps by this id, so adding the radius keeps results
            // of different radii apart.
            return getClass().getName() + radius;
        }
    }
}
