/*
 * Holds one MediaPlayer in a static field, created on the first play and then reused. Each play
 * resets it, loads the path, prepares it synchronously and starts it. stop halts playback but
 * keeps the player; release frees it, so the next play builds a new one.
 */
package com.ma32767.common.recordUtils.manager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One player shared by all voice messages; playing a file stops the one before.
 */
public class AudioPlayer {
    private static MediaPlayer player;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.reset();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                // A file that cannot be opened is reported as finished, so the caller's completion
                // handling still runs.
                listener.onCompletion(player);
            }
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
