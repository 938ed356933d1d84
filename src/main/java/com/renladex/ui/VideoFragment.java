/*
 * Shows one gallery video, playing it through a player fetched by id from PlayerProvider and drawn
 * into the layout's TextureView while the fragment is resumed. setSource stores the source in a
 * LiveData. Both the observer registered in onViewCreated and onResume call displayVideo, which
 * returns early unless the fragment is resumed. displayVideo reloads the player only when the
 * requested item differs from the one it already holds; otherwise it resumes according to the
 * saved play-when-ready flag. onPause saves that flag and pauses, so returning to the same item
 * continues from where it stopped.
 */
package com.renladex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoListener;
import com.renladex.R;
import com.renladex.model.GallerySource;
import com.renladex.model.PropsModel;
import com.renladex.player.ExoPlayer;
import com.renladex.player.PlayerProvider;

public class VideoFragment extends BaseFragment {
    private final static String TAG = "VideoFragment";
    private final static String ARG_PLAYER_ID = "playerId";
    /**
     * Holds the latest source; displayVideo reads the current value with getValue instead of using
     * the observer's argument, so onResume and the observer see the same source.
     */
    private final MutableLiveData<GallerySource> sourceLiveData = new MutableLiveData<>();
    private TextureView textureView;
    private AspectRatioFrameLayout videoFrame;
    private PlayerControlView playerControlView;
    private ExoPlayer player;

    /**
     * The player id is stored in the arguments bundle so it survives fragment re-creation;
     * displayVideo reads it on every call to fetch the player.
     */
    public static VideoFragment newInstance(int playerId) {
        Bundle args = new Bundle();

        args.putInt(ARG_PLAYER_ID, playerId);

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setSource(GallerySource source) {
        sourceLiveData.setValue(source);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.frag_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textureView = view.findViewById(R.id.texture_view);
        videoFrame = view.findViewById(R.id.video_frame);
        playerControlView = view.findViewById(R.id.player_control);

        // These callbacks use the player field, which only displayVideo assigns, so they rely on
        // the fragment having been resumed with a source first.
        playerControlView.setEventListener(new PlayerControlView.EventListener() {
            @Override
            public void onPlayPauseClick(boolean isPlaying) {
                SimpleExoPlayer simpleExoPlayer = player.getPlayer();
                if (isPlaying) {
                    // Pressing play after playback has ended restarts from the beginning; without
                    // the seek, play() in STATE_ENDED would not replay the video.
                    if (simpleExoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                        simpleExoPlayer.seekTo(0);
                    }
                    simpleExoPlayer.play();
                } else {
                    simpleExoPlayer.pause();
                }
            }

            @Override
            public void onFullscreenClick(boolean isFullscreen) {
                getGalleryContext().requestFullscreen(isFullscreen);
            }

            @Override
            public void onMuteClick(boolean isMuted) {
                // Muted means volume 0 and unmuted means full volume 1; displayVideo later
                // restores the mute icon by checking for volume 0.
                player.getPlayer().setVolume(isMuted ? 0 : 1);
                playerControlView.setMute(isMuted);
            }

            @Override
            public long getDuration() {
                return player.getPlayer().getDuration();
            }

            @Override
            public long getCurrentPosition() {
                return player.getPlayer().getCurrentPosition();
            }

            @Override
            public void onProgressBarDragged(long position) {
                player.getPlayer().seekTo(position);
            }
        });
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed. A source set before resume is picked up by onResume, because displayVideo
        // returns early until then.
        sourceLiveData.observe(getViewLifecycleOwner(), (source) -> displayVideo());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        displayVideo();
    }

    private void displayVideo() {
        // The observer can fire while the fragment is started but not yet resumed; onResume calls
        // this again once it is.
        if (!isResumed()) {
            return;
        }
        player = PlayerProvider.getInstance().getOrCreate(getArguments().getInt(ARG_PLAYER_ID));

        player.setVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Log.d(TAG, "onVideoSizeChanged() called with: width = [" + width + "], height = [" + height + "], unappliedRotationDegrees = [" + unappliedRotationDegrees + "], pixelWidthHeightRatio = [" + pixelWidthHeightRatio + "]");
                // The frame ratio is width over height; for example, 1920 by 1080 gives about
                // 1.78.
                videoFrame.setAspectRatio((float) width / (float) height);
            }
        });

        player.setListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "onPlayerError: ", error);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                Log.d(TAG, "onPlaybackStateChanged() called with: state = [" + state + "]");
                playerControlView.setPlaybackState(state);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Log.d(TAG, "onPlayWhenReadyChanged() called with: playWhenReady = [" + playWhenReady + "], reason = [" + reason + "]");
                playerControlView.setPlayWhenReady(playWhenReady, reason);
            }
        });

        SimpleExoPlayer simpleExoPlayer = player.getPlayer();
        MediaItem mediaItem = MediaItem.fromUri(sourceLiveData.getValue().uri);

        // This comparison chooses between reloading and resuming: an item equal to the player's
        // current one means the same video is being shown again.
        MediaItem currentMediaItem = simpleExoPlayer.getCurrentMediaItem();
        if (!mediaItem.equals(currentMediaItem)) {
            // stop(true) resets the player and drops its old item before the new item is set and
            // prepared.
            simpleExoPlayer.stop(true);
            simpleExoPlayer.setMediaItem(mediaItem);
            simpleExoPlayer.prepare();
            playerControlView.show(false);
        }

        // The texture view is attached on every call, because after re-creation the view is a new
        // instance.
        simpleExoPlayer.setVideoTextureView(textureView);
        // For the same item, play is called only when restorePlayWhenReady returns false; a newly
        // loaded item always starts playing.
        if (mediaItem.equals(currentMediaItem)) {//recover from pause
            if (!player.restorePlayWhenReady()) {
                simpleExoPlayer.play();
            }
        } else {
            simpleExoPlayer.play();
        }
        // Clears the saved flag so that a later call without an intervening pause does not reuse a
        // stale value.
        player.clearPlayWhenReady();

        // Syncs the controls with the player's current state, because the listeners only report
        // changes that happen afterwards; the state is reported as a user request.
        playerControlView.setPlaybackState(simpleExoPlayer.getPlaybackState());
        playerControlView.setPlayWhenReady(simpleExoPlayer.getPlayWhenReady(), Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        playerControlView.setMute(simpleExoPlayer.getVolume() == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // Saves play-when-ready before pausing, because pause() changes it; displayVideo reads the
        // saved value when the same item is resumed.
        player.savePlayWhenReady();
        player.getPlayer().pause();
    }

    @Override
    public void inject(GalleryViewContext viewContext, PropsModel props) {
        super.inject(viewContext, props);
        // Observing with the fragment's lifecycle delivers values only once the fragment is
        // started, which is after onViewCreated has assigned playerControlView.
        props.fullscreen.observe(this, (isFullscreen) -> playerControlView.setFullscreen(isFullscreen));
    }
}
