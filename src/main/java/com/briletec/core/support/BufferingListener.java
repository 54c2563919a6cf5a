/*
 * Copies each buffering percentage the streaming player reports into AudioPlayer's stored buffer
 * percent.
 */
package com.briletec.core.support;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        AudioPlayer.setBufferPercent(percent);
    }
}
