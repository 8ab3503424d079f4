/*
 * Plays one audio clip in a dialog with a seek bar, a play/pause toggle and a done button, driving
 * playback through the shared MediaPlayer held by the AlarmCancelHelper singleton. play starts the
 * clip and a 50 ms Timer that mirrors the player position into the seek bar. The bar's maximum is
 * set to the clip duration once the player is prepared. Dismissal, from the done button or from
 * playback completing, releases the player and calls reset, which clears the flags and cancels the
 * timer so play can run again.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.LogUtils;
import com.sendtion.xrichtext.AudioItem;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.AudioRecorder;
import com.tx.txalmanac.utils.OnPlaybackCompleteListener;
import com.tx.txalmanac.utils.OnPreparedListener;

import java.util.Timer;
import java.util.TimerTask;

public class PlayAudioDialog extends BaseDialog {


    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    private boolean playing = false;
    @BindView(R.id.tv_play_or_pause)
    TextView tvPlayOrPause;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * True while the user drags the seek bar; the timer skips its update then, so it does not
     * fight the drag.
     */
    boolean seeking;
    private Timer progressTimer;

    boolean paused = false;
    protected AudioRecorder.Status status = AudioRecorder.Status.STATUS_NO_READY;

    public PlayAudioDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_audio;
    }

    @Override
    public void init() {
        // Outside taps do not close the dialog, so a stray touch cannot stop playback through the
        // dismiss listener.
        setCanceledOnTouchOutside(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                MediaPlayer player = AlarmCancelHelper.getInstance(MyApplication.getAppContext()).getMediaPlayer();
                if (player != null) {
                    // Progress and duration are both in milliseconds, so the bar's value maps
                    // straight to a seek position; when there is no player, nothing happens.
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
        tvPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle only flips the local paused flag and calls pause or resume; unlike
                // pausePlayback and resumePlayback, it does not check playing.
                paused = !paused;
                if (paused) {
                    tvPlayOrPause.setText("播放");
                    AlarmCancelHelper.getInstance(MyApplication.getAppContext()).pause();
                } else {
                    tvPlayOrPause.setText("暂停");
                    AlarmCancelHelper.getInstance(MyApplication.getAppContext()).resume();
                }
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                LogUtils.log("dh", "执行了onDismiss");
                // Releasing the player here covers every way the dialog closes, and the reset that
                // follows lets the same dialog instance play again.
                AlarmCancelHelper.getInstance(MyApplication.getAppContext()).release();
                reset();
            }
        });

    }

    public void pausePlayback() {
        // Acts only while a clip is active, and updates the toggle label so it matches the paused
        // state.
        if (playing) {
            paused = true;
            tvPlayOrPause.setText("播放");
            AlarmCancelHelper.getInstance(MyApplication.getAppContext()).pause();
        }
    }

    public void resumePlayback() {
        if (playing) {
            paused = false;
            tvPlayOrPause.setText("暂停");
            AlarmCancelHelper.getInstance(MyApplication.getAppContext()).resume();

        }
    }

    public void stopPlayback() {
        // Stops the player without touching playing, paused or the timer; those are cleared only
        // by reset on dismiss.
        AlarmCancelHelper.getInstance(MyApplication.getAppContext()).stop();
    }

    public void play(AudioItem audioItem) {
        // Ignores the call while already playing or while status is start or pause, so a second
        // call cannot start overlapping playback or a second timer.
        if (status == AudioRecorder.Status.STATUS_START || status == AudioRecorder.Status.STATUS_PAUSE || playing) {
            return;
        }
        playing = true;
        AlarmCancelHelper helper = AlarmCancelHelper.getInstance(MyApplication.getAppContext());

        helper.play(audioItem.getPath(), new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The duration is known only after preparation, so the bar's maximum is set here
                // rather than before play.
                seekBar.setMax(mediaPlayer.getDuration());
            }
        });
        helper.setOnPlaybackCompleteListener(new OnPlaybackCompleteListener() {
            @Override
            public void onPlaybackComplete(MediaPlayer mediaPlayer, boolean isInterrupt) {
                // Completion, interrupted or not, closes the dialog, which in turn releases the
                // player and resets the state.
                dismiss();
            }
        });
        progressTimer = new Timer();
        // refresh the progress bar while playing, unless the user is dragging it
        progressTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's own thread every 50 ms, starting at once. The catch keeps an
                // exception from ending that thread and, with it, all later updates.
                try {
                    if (seeking) {
                        return;
                    }
                    MediaPlayer player = helper.getMediaPlayer();
                    if (null != player && player.isPlaying()) {
                        seekBar.setProgress(player.getCurrentPosition());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 0, 50);

    }

    final void reset() {
        this.playing = false;
        this.paused = false;
        this.seekBar.setProgress(0);
        if (this.progressTimer != null) {
            // Cancelling and dropping the timer stops position updates; without this, each new
            // play would leave another timer running.
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
    }


}
