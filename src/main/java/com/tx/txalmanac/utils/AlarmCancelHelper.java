/*
 * Keeps one process-wide instance bound to the application context. Cancelling rebuilds the
 * broadcast PendingIntent for each of the two actions and cancels it in AlarmManager. Playing goes
 * through a single MediaPlayer field, and each start first stops the current player. The
 * completion listener hears both natural ends (isInterrupt false) and stop calls (isInterrupt
 * true).
 */
package com.tx.txalmanac.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.tx.txalmanac.receiver.CommonReceiver;

/**
 * 闹钟（类型 4）的取消，以及铃声、录音的播放，进程内一个播放器。
 * cancel 按提醒 id 取消已登记的响铃与稍后响铃，进程重启后内存里没有记录时也能取消。
 */
public class AlarmCancelHelper {

    private static AlarmCancelHelper instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private OnPlaybackCompleteListener onPlaybackCompleteListener;

    private AlarmCancelHelper(Context context) {
        // The application context is stored so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AlarmCancelHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmCancelHelper(context);
        }
        return instance;
    }

    /**
     * 默认铃声：系统默认闹钟铃声的 Uri
     */
    public static String getDefaultRingPath(Context context) {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
    }

    // ======================取消闹钟====================

    /**
     * 取消 id 对应的响铃（com.tx.txalmanac_alarmclock）与稍后响铃（com.tx.txalmanac.clockhold）
     */
    public void cancel(int id) {
        cancelBroadcast("com.tx.txalmanac_alarmclock", id);
        cancelBroadcast("com.tx.txalmanac.clockhold", id);
    }

    public void cancelAlarm(int id) {
        cancel(id);
    }

    /**
     * 与 AlarmUtil 登记时相同的 action、接收者和请求码才能找到同一个 PendingIntent
     */
    private void cancelBroadcast(String action, int id) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setClass(context, CommonReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so an id that was
        // never scheduled, or was already cancelled, does nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            // Cancelling the PendingIntent as well means a later lookup with FLAG_NO_CREATE finds
            // nothing.
            pendingIntent.cancel();
        }
    }

    // ======================播放====================

    /**
     * path 为文件路径或 content:// 等 Uri
     */
    public void play(String path) {
        play(path, null);
    }

    public void play(String path, OnPreparedListener listener) {
        start(Uri.parse(path), listener);
    }

    /**
     * 试听铃声；放不出来且 fallback 为 true 时回调 onResult(true)，否则 onResult(false)
     */
    public void play(Uri uri, boolean fallback, RingtonePickCallback callback) {
        // A null uri counts as a failure without calling start, so the current player keeps
        // playing.
        boolean started = uri != null && start(uri, null);
        if (callback != null) {
            callback.onResult(!started && fallback);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnPlaybackCompleteListener(OnPlaybackCompleteListener listener) {
        this.onPlaybackCompleteListener = listener;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * 停止当前播放，播放结束监听收到 isInterrupt = true
     */
    public void stop() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // The field is cleared before the listener runs. The listener therefore sees
        // getMediaPlayer() as null, and a nested stop() returns at once.
        mediaPlayer = null;
        if (onPlaybackCompleteListener != null) {
            onPlaybackCompleteListener.onPlaybackComplete(player, true);
        }
        player.stop();
        player.release();
    }

    /**
     * 停止播放并去掉监听，不再回调
     */
    public void release() {
        // Clearing the listener first keeps the stop below from reporting an interruption.
        onPlaybackCompleteListener = null;
        stop();
    }

    /**
     * 换成新的音频从头播放；打不开时返回 false
     */
    private boolean start(Uri uri, OnPreparedListener listener) {
        // Any current player is stopped, and reported as interrupted, before the new one is
        // opened, even when the new one then fails to open.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            // prepare is synchronous, so a bad path or Uri fails here and the method returns false
            // with nothing playing.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            return false;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the current player is reported and released; a player that was already
                // replaced or stopped is ignored.
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                    if (onPlaybackCompleteListener != null) {
                        onPlaybackCompleteListener.onPlaybackComplete(mp, false);
                    }
                    mp.release();
                }
            }
        });
        mediaPlayer = player;
        if (listener != null) {
            // The prepared listener runs before start, so it receives a player that is prepared
            // but not yet playing.
            listener.onPrepared(player);
        }
        player.start();
        return true;
    }
}
