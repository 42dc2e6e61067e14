/*
 * Plays raw 16-bit PCM from an app asset or a file path through a streaming AudioTrack, using
 * RecordThread's sample rate and encoding so that recordings play back at matching settings. Each
 * chunk is also converted to little-endian shorts and handed to an optional callback. Both play
 * methods block the calling thread until the stream ends or another thread calls stopPlay. Their
 * finally blocks stop and release the track if one was built, then reset isPlaying.
 */
package com.oblatix.rhythm.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.oblatix.rhythm.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class PlayerTools {
    private static final String TAG = "PlayerTools";

    /**
     * Set to true once playback starts and to false in finally, and stopPlay clears it to end the
     * read loop from another thread.
     */
    public boolean isPlaying = false;

    /**
     * 播放录音
     */
    public void playRecordFromAssets(String name, Context context, Callback callback) {
        InputStream inputStream;
        DataInputStream audioInputStream;

        AudioTrack audioTrack = null;
        try {
            inputStream = context.getResources().getAssets().open(name);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            audioInputStream = new DataInputStream(bufferedInputStream);
            // 1024 is the track buffer size in bytes, the same as the read chunk; mono and the
            // format constants come from RecordThread.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, RecordThread.frequency,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, RecordThread.audioEncoding, 1024,
                    AudioTrack.MODE_STREAM);

            audioTrack.play();
            byte[] bytes_pkg = new byte[1024];
            int len;
            isPlaying = true;
            // The read runs before isPlaying is tested, so after stopPlay one more chunk is read
            // and then discarded without being written.
            while (-1 != (len = bufferedInputStream.read(bytes_pkg)) && isPlaying) {
                // Writes only the bytes read in this chunk.
                audioTrack.write(bytes_pkg, 0, len);
                if (callback != null) {
                    // len bytes of 16-bit samples give len / 2 samples.
                    callback.onReceive(toShortArray(Arrays.copyOf(bytes_pkg, len)), len / 2);
                }
            }
            audioInputStream.close();
            LogUtil.d(TAG, "播放结束");
        } catch (Throwable t) {
            LogUtil.e(TAG, "播放失败", t);
        } finally {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }
            isPlaying = false;
        }
    }

    /**
     * 播放录音
     */
    public void playRecord(String filename, Callback callback) {
        File file = new File(filename);
        FileInputStream inputStream;
        DataInputStream audioInputStream;

        AudioTrack audioTrack = null;
        try {
            inputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            audioInputStream = new DataInputStream(bufferedInputStream);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, RecordThread.frequency,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, RecordThread.audioEncoding, 1024,
                    AudioTrack.MODE_STREAM);

            audioTrack.play();
            byte[] bytes_pkg = new byte[1024];
            int len;
            isPlaying = true;
            while (-1 != (len = bufferedInputStream.read(bytes_pkg)) && isPlaying) {
                audioTrack.write(bytes_pkg, 0, len);
                if (callback != null) {
                    // A full 1024-byte read gives 512 shorts and samples = 512, and a 1023-byte
                    // read gives 511 of each.
                    callback.onReceive(toShortArray(Arrays.copyOf(bytes_pkg, len)), len / 2);
                }
            }
            audioInputStream.close();
            LogUtil.d(TAG, "播放结束");
        } catch (Throwable t) {
            LogUtil.e(TAG, "播放失败");
        } finally {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }
            isPlaying = false;
        }
    }

    /**
     * Returns at once; the playing thread notices the flag at its next loop check and releases the
     * track itself.
     */
    public void stopPlay() {
        isPlaying = false;
    }

    /**
     * Invoked on the playing thread with a fresh array for each chunk and its sample count.
     */
    public interface Callback {
        void onReceive(short[] data, int samples);
    }

    /**
     * Decodes byte pairs as little-endian signed 16-bit values, so bytes 0x34, 0x12 become 0x1234
     * = 4660. Null input returns null.
     */
    public static short[] toShortArray(byte[] src) {
        if (src == null) {
            return null;
        }
        // The length rounds down, so an odd trailing byte is ignored.
        short[] dest = new short[src.length / 2];
        ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dest);
        return dest;
    }
}
