/*
 * Captures microphone audio on its own thread, reading 1024-byte chunks of 16 kHz mono 16-bit PCM.
 * When enabled, the raw bytes are appended to a file that setSavePcm opened before start, and each
 * chunk goes to the current callback as little-endian shorts. stopRecord or release clears
 * isRunning so the loop ends after its current read. After that, the file stream is closed and the
 * recorder is stopped and released. The format constants are package-visible, so PlayerTools plays
 * back with the same settings.
 */
package com.oblatix.rhythm.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.oblatix.rhythm.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 麦克风录音线程，可选同时保存为 PCM 文件
 */
public class RecordThread extends Thread {
    private static final String TAG = "RecordThread";

    static final int frequency = 16000;
    static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

    private DataOutputStream mDataOutputStream;
    private boolean recordPCMFile = false;

    private Callback callback;
    public String mFileName;
    /**
     * Set by run when capture begins and cleared by stopRecord, which is how another thread ends
     * the loop.
     */
    public boolean isRunning = false;
    public boolean isDestroy = false;

    public RecordThread() {

    }

    public RecordThread(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Call before start; when enabled, opens a new timestamped .pcm file on external storage. If
     * opening fails, saving is turned off and run does not write.
     */
    public void setSavePcm(boolean savePcm) {
        this.recordPCMFile = savePcm;
        if (this.recordPCMFile) {
            // The millisecond timestamp gives each call its own name, and a file already at that
            // path is deleted before being recreated.
            mFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AudioRecord_" + System.currentTimeMillis() + ".pcm";
            File mRecording = new File(mFileName);
            if (mRecording.exists()) {
                mRecording.delete();
            }
            try {
                mRecording.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(mRecording);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                mDataOutputStream = new DataOutputStream(bufferedOutputStream);
            } catch (IOException e) {
                e.printStackTrace();
                this.recordPCMFile = false;
            }
        }
    }

    @Override
    public void run() {
        // Doubles the platform minimum. Results under 2000 bytes become 2048, so a minimum of 640
        // gives 1280, which is raised to 2048.
        int miniBufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * 2;
        LogUtil.i(TAG, "miniBufferSize : " + miniBufferSize);

        if (miniBufferSize < 2000) {
            miniBufferSize = 2048;
        }

        @SuppressLint("MissingPermission")
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration,
                audioEncoding, miniBufferSize);
        // Each read fills at most 1024 bytes, which is 512 samples or 32 ms of audio at 16000 Hz.
        byte[] buffer = new byte[1024];

        audioRecord.startRecording();
        isRunning = true;
        while (isRunning) {
            audioRecord.read(buffer, 0, buffer.length);

            if (recordPCMFile) {
                // Bytes go one at a time into the buffered stream, and a failed write is logged
                // while the loop continues with the next byte.
                for (int i = 0; i < buffer.length; i++) {
                    try {
                        mDataOutputStream.write(buffer[i]);
                    } catch (IOException e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                    }
                }
            }

            // The whole 1024-byte buffer is converted, so every callback receives 512 shorts.
            short[] shorts = PlayerTools.toShortArray(buffer);

            // Read once into a local so that a concurrent setCallback(null) from release cannot
            // null it between the check and the call.
            Callback callback = this.callback;
            if (callback != null) {
                callback.onReceive(shorts, shorts.length);
            }
        }

        try {
            if (mDataOutputStream != null) {
                mDataOutputStream.close();
            }
            audioRecord.stop();
            audioRecord.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRecord() {
        isDestroy = true;
        isRunning = false;
    }

    /**
     * Ends the loop and drops the callback, so chunks read afterwards reach no listener.
     */
    public void release() {
        stopRecord();
        setCallback(null);
    }

    public interface Callback {
        void onReceive(short[] data, int samples);
    }
}
