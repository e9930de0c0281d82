/*
 * Gives touch and sound feedback: showClick vibrates for 80 ms and showClickLong for 2000 ms, and
 * both then play the same raw sound. The Vibrator and MediaPlayer are created on first use and
 * kept in static fields that both methods share, so later calls reuse them.
 */
package com.syvolin.shakealltool.Util;

import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.syvolin.shakealltool.R;

/**
 * 震动和声音
 */
public class ClickUtils {

    /**
     * 声音播放的类
     */
    private static MediaPlayer mediaPlayer;
    /**
     * 播放时使用的震动类
     */
    private static Vibrator vibrator;

    public static void showClick(Context context){
        try {
            if (vibrator == null){
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // Vibration and sound share one try block, so an exception from vibrate also skips the
            // sound.
            vibrator.vibrate(80);
            if (mediaPlayer == null){
                // MediaPlayer.create returns null when it fails; start then throws, the catch only
                // prints the trace, and the field stays null, so the next call tries create again.
                mediaPlayer = MediaPlayer.create(context,R.raw.pointsound);
            }
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showClickLong(Context context){
        try {
            if (vibrator == null){
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(2000);
            if (mediaPlayer == null){
                mediaPlayer = MediaPlayer.create(context,R.raw.pointsound);
            }
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
