package com.renladex.player;

import android.content.Context;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * One SimpleExoPlayer that pages take turns to use: each keeps one video and one event listener
 * set at a time, and a play state saved while a page is paused.
 */
public class ExoPlayer {

    private final SimpleExoPlayer player;
    private VideoListener videoListener;
    private Player.EventListener listener;
    /**
     * Null means nothing is saved, so restorePlayWhenReady can tell "nothing saved" from a saved
     * false.
     */
    private Boolean savedPlayWhenReady;

    public ExoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Replaces the listener set before, so a page that lost the player hears nothing more.
     */
    public void setVideoListener(VideoListener videoListener) {
        // Only the latest listener stays attached, so a page that lost the player stops getting
        // its video events.
        if (this.videoListener != null) {
            player.removeVideoListener(this.videoListener);
        }
        this.videoListener = videoListener;
        player.addVideoListener(videoListener);
    }

    /**
     * Same rule as setVideoListener: the event listener set before is removed first.
     */
    public void setListener(Player.EventListener listener) {
        if (this.listener != null) {
            player.removeListener(this.listener);
        }
        this.listener = listener;
        player.addListener(listener);
    }

    public void savePlayWhenReady() {
        // Kept until clearPlayWhenReady; a second save overwrites the first.
        savedPlayWhenReady = player.getPlayWhenReady();
    }

    /**
     * Returns true when a saved play state was there and has been put back.
     */
    public boolean restorePlayWhenReady() {
        if (savedPlayWhenReady == null) {
            return false;
        }
        // The saved state is kept, so a second restore puts the same state back again.
        player.setPlayWhenReady(savedPlayWhenReady);
        return true;
    }

    public void clearPlayWhenReady() {
        savedPlayWhenReady = null;
    }
}
