/*
 * When playback completes, releases the player and marks AudioPlayer released so that its later
 * calls skip the player.
 */
package com.briletec.core.support;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        AudioPlayer.released = true;
    }
}
