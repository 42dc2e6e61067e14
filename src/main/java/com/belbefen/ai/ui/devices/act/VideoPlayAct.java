/*
 * Plays the video at the "url" intent extra in a VideoView, with a progress bar that is hidden
 * once the player is prepared. A failure shows a toast that ends with the error's extra code.
 * onDestroy stops playback and drops the view reference.
 */
package com.belbefen.ai.ui.devices.act;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseCompatActivity;
import com.belbefen.ai.utils.ToastUtils;
import com.tuya.smart.api.logger.LogUtil;

public class VideoPlayAct extends BaseCompatActivity {

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    public void initView() {
        setImmersiveStatusBar(false, setStatusColor());
        String url = getIntent().getStringExtra("url");
        LogUtil.e("TAG", "url: " + url);
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback and hiding the spinner both wait for preparation, so the spinner stays
                // visible while a remote stream buffers.
                mp.start();
                progressBar.setVisibility(View.GONE);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.showMsg(getString(R.string.video_error) + extra);
                // Returning false leaves the error unhandled, so VideoView still applies its
                // default error handling after the toast.
                return false;
            }
        });
        // VideoView records the request to play and starts once preparation completes, alongside
        // the explicit start in onPrepared.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the media player; nulling the field makes a second pass through onDestroy
            // skip this block.
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_play;
    }

    @Override
    public String setTitle() {
        return "Video";
    }
}
