/*
 * Reads and sets a stream's volume through the current activity's system AudioManager; streamType
 * is an AudioManager stream constant and volume is an index on that stream's scale.
 */
package com.briletec.core.support;

import android.content.Context;
import android.media.AudioManager;

import com.briletec.core.android.S5dActivity;

public final class VolumeUtils {
    public static int getVolume(int streamType) {
        AudioManager audioManager = (AudioManager) S5dActivity.current().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(streamType);
    }

    public static void setVolume(int streamType, int volume) {
        AudioManager audioManager = (AudioManager) S5dActivity.current().getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 changes the volume silently, with no volume panel shown and no sound played.
        audioManager.setStreamVolume(streamType, volume, 0);
    }
}
