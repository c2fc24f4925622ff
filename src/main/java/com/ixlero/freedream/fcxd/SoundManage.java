/*
 * Loads seven sound effects into one shared static SoundPool and plays them by index. setMr stores
 * the activity and then runs init, so it must be called before playSound. Each load returns a
 * sound id that is kept in music0 to music6 for later play calls.
 */
package com.ixlero.freedream.fcxd;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManage {
    public static SoundPool sp = null;
    public static MyActivity mr = null;
    public static int music0;
    public static int music1;
    public static int music2;
    public static int music3;
    public static int music4;
    public static int music5;
    public static int music6;

    public static void setMr(MyActivity mr) {
        SoundManage.mr = mr;
        init();
    }

    public static void init() {
        // Allows up to 10 sounds to play at once on the music stream.
        sp = new SoundPool(10,
                AudioManager.STREAM_MUSIC, 5);
        music0 = sp.load(mr, R.raw.buster, 1); // 1是一個優先級
        music1 = sp.load(mr, R.raw.chibang, 1);
        music2 = sp.load(mr, R.raw.copter, 1);
        music3 = sp.load(mr, R.raw.feidie, 1);
        music4 = sp.load(mr, R.raw.lighting, 1);
        music5 = sp.load(mr, R.raw.rock, 1);
        music6 = sp.load(mr, R.raw.space, 1);
    }

    /**
     * Indices 0 to 6 play music0 to music6 at 0.7 volume on both channels, with no loop and at
     * normal rate. Indices 1 and 2 get priority 2 and the rest get 1. Any other index plays
     * nothing.
     */
    public static void playSound(int i) {
        switch (i) {
            case 0:
                sp.play(music0, 0.7f, 0.7f, 1, 0, 1);
                break;
            case 1:
                sp.play(music1, 0.7f, 0.7f, 2, 0, 1);
                break;
            case 2:
                sp.play(music2, 0.7f, 0.7f, 2, 0, 1);
                break;
            case 3:
                sp.play(music3, 0.7f, 0.7f, 1, 0, 1);
                break;
            case 4:
                sp.play(music4, 0.7f, 0.7f, 1, 0, 1);
                break;
            case 5:
                sp.play(music5, 0.7f, 0.7f, 1, 0, 1);
                break;
            case 6:
                sp.play(music6, 0.7f, 0.7f, 1, 0, 1);
                break;
        }
    }
}
