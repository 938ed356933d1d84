package com.renladex.player;

import android.util.SparseArray;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Holds one player per id for the whole process, so a video shown again under the same id (for
 * example in the full-screen gallery) keeps its place.
 */
public class PlayerProvider {

    private static PlayerProvider sInstance;

    /**
     * Keyed by player id. Entries are never removed, so every id asked for keeps its player for
     * the life of the process.
     */
    private final SparseArray<ExoPlayer> players = new SparseArray<>();
    private ReactApplicationContext context;

    public static PlayerProvider getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerProvider();
        }
        return sInstance;
    }

    public void init(ReactApplicationContext context) {
        this.context = context;
    }

    public ExoPlayer getOrCreate(int id) {
        ExoPlayer player = players.get(id);
        if (player == null) {
            // Built with the context stored by init, so init must run before the first
            // getOrCreate.
            player = new ExoPlayer(context);
            players.put(id, player);
        }
        return player;
    }
}
