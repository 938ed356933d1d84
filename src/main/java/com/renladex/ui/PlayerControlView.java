/*
 * Overlay controls for a media player: a center play button, a bottom bar with a seek bar, elapsed
 * and remaining time, fullscreen and mute toggles, and a loading spinner. All display state lives
 * in one ViewData instance inside a LiveData. Every change goes through setViewData, and a single
 * observer, registered only while the view is attached, renders the whole state. The host supplies
 * an EventListener that reports duration and position and receives play, fullscreen, mute and seek
 * requests; the toggles change state only when the host calls the matching setter back. The bar
 * hides itself 5 seconds after show, and progress is polled while playback is neither idle nor
 * ended.
 */
package com.renladex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.Player;
import com.renladex.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("SetTextI18n")
public class PlayerControlView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "PlayerControlView";
    /**
     * Time in milliseconds after show, or after the last touch ends, before the bar hides.
     */
    private static final int DISMISS_COUNT_DOWN_MS = 5000;
    /**
     * Seek bar scale: progress 0..1000 maps to 0..duration, e.g. progress 250 of a 120000 ms clip
     * is 30000 ms.
     */
    private static final int PROGRESS_BAR_MAX = 1000;
    private final Runnable dismissRunnable = this::dismiss;

    private View bottomBarFrame;
    private ImageView playCenterView;
    private View playBarView;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private TextView positionTextView;
    private View fullScreenImageView;
    private View muteImageView;
    private TextView leftTextView;

    /**
     * True while an auto-hide countdown is armed; touch release re-arms only in that case, and
     * setPlaybackState uses it to avoid re-arming.
     */
    private boolean setDismissCountdown;
    /**
     * While the user drags, polling leaves position and duration alone, so the preview position is
     * not overwritten by the player's.
     */
    private boolean dragging;
    // 1 = idle, 2 = buffering, 3 = ready, 4 = ended
    private int playbackState = Player.STATE_IDLE;


    private final MutableLiveData<ViewData> viewData = new MutableLiveData<>(new ViewData());
    private final Observer<ViewData> viewDataObserver = data -> {
        progressBar.setVisibility(data.loading ? VISIBLE : GONE);
        // At playback end the controls stay visible even when hideBar is set.
        if(!data.playEnd && data.hideBar) {
            playCenterView.setVisibility(GONE);
            bottomBarFrame.setVisibility(GONE);
            return;
        }
        bottomBarFrame.setVisibility(VISIBLE);
        playCenterView.setVisibility(data.loading ? GONE : VISIBLE);
        // Selected means playing; at the end both buttons show the play state, so a tap requests
        // playWhenReady = true.
        playBarView.setSelected(data.playEnd ? false : data.playWhenReady);
        playCenterView.setSelected(data.playEnd ? false : data.playWhenReady);
        seekBar.setProgress(progressBarValue(data.position, data.duration));
        positionTextView.setText(readableTime(data.position));
        // Remaining time, e.g. duration 95000 and position 30000 give "-1:05"; when position
        // exceeds duration it shows "-0:00".
        leftTextView.setText(data.duration < data.position ? "-0:00" : ("-" + readableTime(data.duration - data.position)));
        fullScreenImageView.setSelected(data.fullscreen);
        muteImageView.setSelected(data.mute);
        // Seeking stays disabled until a positive duration is known.
        seekBar.setEnabled(data.duration > 0);
    };

    private static class ViewData{
        boolean hideBar;
        boolean loading;
        public boolean mute;
        boolean fullscreen;
        boolean playWhenReady;
        long position;
        long duration;
        boolean playEnd;
    }

    public void show() {
        show(true);
    }

    public void show(boolean autoDismiss) {
        setViewData(data -> data.hideBar = false);
        if (autoDismiss) startDismissCountDown();
    }

    /**
     * Also cancels any pending countdown and clears the flag, so later touches do not restart it.
     */
    public void dismiss() {
        setViewData(data-> data.hideBar = true);
        removeCallbacks(dismissRunnable);
        setDismissCountdown = false;
    }

    public interface EventListener {
        void onPlayPauseClick(boolean playWhenReady);

        void onFullscreenClick(boolean fullscreen);

        void onMuteClick(boolean mute);

        long getDuration();

        long getCurrentPosition();

        void onProgressBarDragged(long progress);
    }

    private EventListener eventListener;

    public PlayerControlView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean isBarShown() {
        return bottomBarFrame.getVisibility() == VISIBLE;
    }

    /**
     * Refreshes progress first, which also starts or stops polling. READY clears loading and arms
     * a countdown if the bar is visible without one. BUFFERING shows the spinner. playEnd is true
     * only for ENDED.
     */
    public void setPlaybackState(int state) {
        playbackState = state;
        updateProgressBar();
        if (state == Player.STATE_READY) {
            setLoading(false);
            if (isBarShown() && !setDismissCountdown) {
                show();
            }
        } else if (state == Player.STATE_BUFFERING) {
            setLoading(true);
        }
        setViewData(data-> data.playEnd = state == Player.STATE_ENDED);
    }

    /**
     * Mutates the one shared instance and sets it again so the observer re-renders;
     * LiveData.setValue requires the main thread.
     */
    private void setViewData(Consumer<ViewData> consumer){
        ViewData viewData = this.viewData.getValue();
        consumer.accept(viewData);
        this.viewData.setValue(viewData);
    }

    public void setPlayWhenReady(boolean playWhenReady, int reason) {
        setViewData(data -> data.playWhenReady = playWhenReady);
    }

    public void setMute(boolean isMute) {
        setViewData(data -> data.mute = isMute);
    }

    public void setFullscreen(boolean fullscreen) {
        setViewData(data -> data.fullscreen = fullscreen);
    }

    private void setLoading(boolean isLoading) {
        setViewData(data -> data.loading = isLoading);
    }

    private void startDismissCountDown() {
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, DISMISS_COUNT_DOWN_MS);
        setDismissCountdown = true;
    }

    private void init(Context context) {
        inflate(context, R.layout.view_player_control, this);
        bottomBarFrame = findViewById(R.id.bottom_bar_frame);
        playCenterView = findViewById(R.id.iv_play_center);
        playBarView = findViewById(R.id.iv_play_bar);
        progressBar = findViewById(R.id.progress_bar);
        seekBar = findViewById(R.id.seek_bar);
        positionTextView = findViewById(R.id.tv_position);
        leftTextView = findViewById(R.id.tv_left);
        fullScreenImageView = findViewById(R.id.iv_full_screen);
        muteImageView = findViewById(R.id.iv_mute);

        seekBar.setMax(PROGRESS_BAR_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    long duration = eventListener.getDuration();
                    // progress * duration is computed in long, e.g. 250 * 120000 / 1000 = 30000;
                    // only user drags update the preview.
                    setViewData(data -> data.position = progress * duration / PROGRESS_BAR_MAX);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // The seek is sent once, on release, with the last previewed position.
                eventListener.onProgressBarDragged(viewData.getValue().position);
            }
        });
        playCenterView.setOnClickListener(this);
        playBarView.setOnClickListener(this);
        bottomBarFrame.setOnClickListener(this);
        fullScreenImageView.setOnClickListener(this);
        muteImageView.setOnClickListener(this);
        // A tap outside the controls toggles the bar.
        setOnClickListener(v -> {
            if (isBarShown()) {
                dismiss();
            } else {
                show();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever delivers the current state at once and is not lifecycle-bound, hence the
        // matching removal on detach.
        viewData.observeForever(viewDataObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewData.removeObserver(viewDataObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_bar || id == R.id.iv_play_center) {
            // Each toggle sends the inverse of its current selected state; the icon changes only
            // when the host calls setPlayWhenReady, setFullscreen or setMute.
            eventListener.onPlayPauseClick(!v.isSelected());
        } else if (id == R.id.iv_full_screen) {
            eventListener.onFullscreenClick(!v.isSelected());
        } else if (id == R.id.iv_mute) {
            eventListener.onMuteClick(!v.isSelected());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A finger down cancels the hide timer so the bar stays up while touched; up or cancel
        // restarts it only if one was armed.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(dismissRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (setDismissCountdown) {
                startDismissCountDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private final Runnable updateProgressAction = this::updateProgressBar;

    /**
     * Polls the listener, then reschedules itself. While playing, the next tick lands on the next
     * whole second: position 12345 gives 655 ms, and 12900 gives 100, raised to 1100 because it is
     * under 200. Otherwise it waits 1000 ms.
     */
    private void updateProgressBar() {
        ViewData viewData = this.viewData.getValue();
        long duration = eventListener.getDuration();
        long position = eventListener.getCurrentPosition();
        if (!dragging) {
            viewData.duration = duration;
            viewData.position = position;
            this.viewData.setValue(viewData);
        }
        removeCallbacks(updateProgressAction);
        // Polling stops in idle and ended states; a later setPlaybackState call restarts it.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs = 1000L;
            // while playing, schedule the next update close to the next whole second
            if (viewData.playWhenReady && this.playbackState == Player.STATE_READY) {
                long mod = position % 1000L;
                delayMs = 1000L - mod;
                if (delayMs < 200L) {
                    delayMs += 1000L;
                }
            }
            this.postDelayed(this.updateProgressAction, delayMs);
        }
    }

    private int progressBarValue(long position, long duration) {
        // Duration 0 yields 0 instead of dividing by zero; e.g. 30000 of 120000 gives 250.
        return duration == 0L ? 0 : (int)(position * PROGRESS_BAR_MAX / duration);
    }

    /**
     * Minutes are not wrapped into hours and seconds are padded: 125000 ms gives "2:05" and
     * 3725000 ms gives "62:05".
     */
    private String readableTime(long ms) {
        return String.format(
                Locale.getDefault(),
                "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
        );
    }
}
