/*
 * Starts playback as soon as an asynchronously prepared MediaPlayer reports that it is ready.
 */
package com.briletec.core.support;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
