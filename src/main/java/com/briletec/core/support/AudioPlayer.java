/*
 * Plays one sound at a time through a single static MediaPlayer. play releases any previous player
 * and then picks the source by its form: an absolute path that must exist, an http or https URL
 * streamed with buffering updates, or else an asset name opened from the current activity.
 * Preparation is asynchronous: PreparedListener starts playback, and ReleaseOnCompletionListener
 * releases the player when it finishes. The released flag marks a player that must not be touched
 * again, and stop, setLooping and isPlaying check it first.
 */
package com.briletec.core.support;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.errors.ArgumentException;
import com.briletec.core.errors.AppException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class AudioPlayer {
    static MediaPlayer player;
    static boolean released = false;
    private static int bufferPercent;
    private static int volume = 100;

    public static void stop() {
        if (!released && player != null) {
            try {
                // The flag is set before stopping, so a repeated stop never reaches a released
                // player, even if this call fails partway.
                released = true;
                player.stop();
                player.release();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void play(String source) {
        bufferPercent = 0;
        stop();
        player = new MediaPlayer();
        released = false;
        try {
            if (source.startsWith("/")) {
                if (new File(source).exists()) {
                    player.setDataSource(source);
                } else {
                    // A missing local file becomes an IOException here and therefore ends up as an
                    // AppException below.
                    throw new FileNotFoundException(source);
                }
            } else if (source.startsWith("http://") || source.startsWith("https://")) {
                player.setDataSource(source);
                player.setOnBufferingUpdateListener(new BufferingListener());
            } else {
                AssetFileDescriptor fileDescriptor = S5dActivity.current().getAssets().openFd(source);
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                fileDescriptor.close();
            }
            player.prepareAsync();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            throw new ArgumentException("播放音频文件地址不正确");
        } catch (IllegalStateException ex) {
            // A state error is only logged, and the listeners below are still attached.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new AppException("找不到播放音频的地址");
        }
        player.setOnPreparedListener(new PreparedListener());
        player.setOnCompletionListener(new ReleaseOnCompletionListener());
    }

    public static void setLooping(boolean looping) {
        if (!released && player != null) {
            player.setLooping(looping);
        }
    }

    static void setBufferPercent(int p) {
        bufferPercent = p;
    }

    public static boolean isPlaying() {
        // A released or never-created player reports false without being queried.
        return released || player == null ? false : player.isPlaying();
    }
}
