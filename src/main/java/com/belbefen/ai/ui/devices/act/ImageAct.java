/*
 * Shows one image, passed as the "imageUrl" intent extra, in a zoomable PhotoView and offers a
 * save action in the title bar. Tapping save first asks for external storage read and write
 * permission. Once that is granted, Glide loads the same URL again as bitmap bytes and saveBitmap
 * writes them to a Camera folder on external storage. After a successful write, galleryAddPic
 * sends a media-scan request for the new file and a toast confirms the save.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.permission.Acp;
import com.belbefen.ai.permission.AcpListener;
import com.belbefen.ai.permission.AcpOptions;
import com.belbefen.ai.utils.GlideUtils;
import com.belbefen.ai.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageAct extends BaseCompatActivity {

    @BindView(R.id.imageView)
    PhotoView imageView;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    public String setTitle() {
        return getString(R.string.image);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.save);
        // Read once here and captured by the click listener below, so the image that is saved
        // comes from the same URL as the one shown; a missing extra leaves it null for both Glide
        // calls.
        String imageUrl = getIntent().getStringExtra("imageUrl");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Acp.getInstance(ImageAct.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // The picture is fetched again rather than taken from the
                                // PhotoView, and its bytes reach onResourceReady asynchronously;
                                // nothing is written until that callback runs.
                                Glide.with(ImageAct.this)
                                        .load(imageUrl)
                                        .asBitmap()
                                        .toBytes()
                                        .into(new SimpleTarget<byte[]>() {
                                            @Override
                                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                                try {
                                                    // The file name is the current time in milliseconds
                                                    // plus ".png", e.g. 1234567890123.png, so repeated
                                                    // saves get distinct names unless two fall in the
                                                    // same millisecond. Runtime exceptions that escape
                                                    // saveBitmap, which itself catches only IOException,
                                                    // end here as a stack trace.
                                                    saveBitmap(System.currentTimeMillis() + ".png", resource);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
            }
        });
        setImmersiveStatusBar(false, setStatusColor());
        GlideUtils.setNormalImageView(this, imageUrl, imageView);
    }

    /**
     * 保存图片
     */
    public void saveBitmap(String fileName, byte[] bytes) {
        // Returns without writing and without a toast when external storage is not MEDIA_MOUNTED;
        // otherwise the Camera directory under the storage root is created, with any missing
        // parents, before the write.
        String savePath;
        File filePic;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Camera/";
            filePic = new File(savePath);
            if (!filePic.exists()) {
                filePic.mkdirs();
            }
        } else {
            return;
        }

        FileOutputStream fos = null;
        try {
            String filePath = savePath + "/" + fileName;
            fos = new FileOutputStream(filePath);
            fos.write(bytes);
            // The scan request is sent only after the bytes are written, and the toast only after
            // that; an IOException from opening or writing skips both and is only logged.
            galleryAddPic(filePath);
            ToastUtils.showMsg(R.string.picture_save_tips);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos is still null when the FileOutputStream constructor throws, so the close is
            // guarded; a failing close is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void galleryAddPic(String path) {
        // Asks the media scanner to index the file at path through a file Uri, so gallery apps can
        // list the new picture.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_image;
    }
}
