/*
 * Stand-in for the Cocos2d-x engine's helper, which is not in this repository: the running
 * activity, the multi-touch switch of the game's view, and whether another app plays music.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class Cocos2dxHelper {

    private static Activity activity;
    public static boolean multipleTouchEnabled = true;

    public static void init(Activity activity) {
        Cocos2dxHelper.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setMultipleTouchEnabled(boolean enabled) {
        multipleTouchEnabled = enabled;
    }

    public static boolean is3rdAppMusicPlaying() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }
}
