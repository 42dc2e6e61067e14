/*
 * Plays short sounds from shared static players. init loads a button click into a SoundPool, which
 * play fires for online devices. playTips plays language-specific voice prompts from assets
 * through one reused MediaPlayer. Both kinds of sound are gated by stored preferences that default
 * to on. stopTips releases that player.
 */
package com.belbefen.ai.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.belbefen.ai.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;

public class BtnSoundPlayUtils {
    private static SoundPool soundPool;
    private static int soundID;
    private static MediaPlayer mediaPlayer;


    /**
     * Must run before play, which uses the pool and sound id directly.
     */
    public static void init(Context context){
        soundPool = new SoundPool.Builder().build();
        soundID = soundPool.load(context, R.raw.sound, 1);
    }


    public static void play(DeviceBean item){
        if(item == null){
            return;
        }
        boolean btn_sound = SharedPreferencesHelper.getInstance().getBoolean("sound",true);
        if(btn_sound&&item.getIsOnline()){
            // Both channels at 0.9 volume, priority 10, no loop, normal rate.
            soundPool.play(soundID, 0.9f, 0.9f, 10, 0, 1);
        }
    }

    public static void playTips(Context activity,String language,int id){
        if(activity==null){
            return;
        }
        playTips(activity,language,id,null);

    }


    public static void playTips(Context activity, String language, int id, MediaPlayer.OnCompletionListener listener) {
        if(activity==null){
            return;
        }
        if(language==null){
            return;
        }

        try {
            boolean nav_voice_tip = SharedPreferencesHelper.getInstance().getBoolean("nav_voice_tip",true);
            if(!nav_voice_tip){
                return;
            }
            // The asset name is built from the arguments, e.g. language "en" and id 3 give
            // "en_play_3.mp3"; a missing asset throws IOException, which is caught, so nothing
            // plays.
            AssetFileDescriptor fileDescriptor = activity.getAssets().openFd(language+"_play_" + id+".mp3");
            Log.e("play","index="+id);
            // The player is reused; each call attaches its own listener, or none.
            if(mediaPlayer==null){
                mediaPlayer = new MediaPlayer();
            }else{
                // reset returns the player to the idle state so a new data source can be set.
                mediaPlayer.reset();
            }
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public static void onDestroy() {

        stopTips();


    }

    /**
     * Nulling the field makes the next playTips create a fresh player instead of touching a
     * released one.
     */
    public static void stopTips(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

}
