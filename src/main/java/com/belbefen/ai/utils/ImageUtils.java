package com.belbefen.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Chat images sized to their own aspect ratio, and picking a picture from the album.
 */
public class ImageUtils {

    /**
     * Request code of the album pick, matched in the caller's onActivityResult.
     */
    public static final int REQUEST_PHOTO_ALBUM = 1;

    public static void setImageWrap(View loading, ImageView imageView, String url, Context context) {
        // Chat images and video covers take up to half the screen width; cards up to 60%.
        loadWrap(loading, imageView, url, context, 0.5f);
    }

    public static void setVideoImageWrap(View loading, ImageView imageView, String coverUrl, Context context) {
        loadWrap(loading, imageView, coverUrl, context, 0.5f);
    }

    public static void setCardImageWrap(View loading, ImageView imageView, String url, Context context) {
        loadWrap(loading, imageView, url, context, 0.6f);
    }

    /**
     * Shows loading until the image arrives, then sizes the view to the image, scaled to fit
     * within widthShare of the screen width.
     */
    private static void loadWrap(final View loading, final ImageView imageView, String url, Context context, final float widthShare) {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        // For example, a 1080 px wide screen with 0.5 gives a maxWidth of 540.
        final int maxWidth = (int) (WindowUtils.getWindowWidthHeight(context).widthPixels * widthShare);
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Only wider images are scaled down, keeping their ratio: 1080x720 with a maxWidth
                // of 540 becomes 540x360. Smaller images keep their own size.
                if (width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Without layout params, for a view not yet in a parent, the size is left alone
                // and only the bitmap is set.
                if (params != null) {
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                }
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure only the loading view is hidden; the image view keeps what it showed
                // before.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void openPhotoAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
    }

    /**
     * The file path behind a picked image: the uri's own path for file uris, else the media
     * store's data column; null when it cannot be found.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // File uris carry their path themselves; other uris need the media store lookup.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is closed on every path, and a null cursor is skipped by the close.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A missing column throws IllegalArgumentException. It is caught below and null is
                // returned.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The app's private directory of the given type on external storage (internal files when
     * there is none), created if missing.
     */
    public static String getSDCardPrivateFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        // getExternalFilesDir returns null when shared storage is not available.
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
