/*
 * Records microphone audio into an AAC (ADTS) file through one process-wide MediaRecorder and
 * tracks progress in a four-value Status. createAudio stores the file name. startRecord later
 * turns that name into a path through AudioRecordPaths.getAacFilePath, so the name must be set
 * before a fresh start. When paused, startRecord resumes the existing recorder. While already
 * recording it does nothing. stopRecord finishes and releases the recorder. reset does the same,
 * swallows a failed stop and returns to STATUS_NO_READY.
 */
package com.tx.txalmanac.utils;

import android.media.MediaRecorder;

import com.tx.txalmanac.header.SimpleListener;
import com.tx.txalmanac.listener.AudioRecordListener;

/**
 * 录音（AAC），文件为 AudioRecordPaths.getAacFilePath(文件名)，进程内一个录音器。
 * createAudio 定文件名，startRecord 开始（暂停中则继续），pauseRecord/resumeRecord 暂停与继续，stopRecord 结束并写好文件。
 * 启动失败抛 IllegalStateException；录制中出错回调 listener.onError。
 */
public class AudioRecorder {

    public enum Status {
        STATUS_NO_READY,
        STATUS_START,
        STATUS_PAUSE,
        STATUS_STOP
    }

    /**
     * Eager singleton, so every caller shares the same mediaRecorder, fileName and status.
     */
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder mediaRecorder;
    private String fileName;
    /**
     * Moves NO_READY → START ⇄ PAUSE → STOP, and reset goes back to NO_READY. A start from STOP or
     * NO_READY builds a new recorder.
     */
    private Status status = Status.STATUS_NO_READY;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public Status getStatus() {
        return status;
    }

    public void createAudio(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Adapts a SimpleListener to AudioRecordListener. Audio data is ignored because MediaRecorder
     * writes straight to the file, and only errors are forwarded.
     */
    public void startRecord(String fileName, final SimpleListener errorListener) {
        createAudio(fileName);
        startRecord(new AudioRecordListener() {
            @Override
            public void onAudioData(byte[] audioData, int offset, int length) {
            }

            @Override
            public void onError() {
                if (errorListener != null) {
                    errorListener.onTriggered();
                }
            }
        });
    }

    public void startRecord(final AudioRecordListener listener) {
        // A paused recording continues into the same file, and the listener passed in this call is
        // not used.
        if (status == Status.STATUS_PAUSE) {
            resumeRecord();
            return;
        }
        if (status == Status.STATUS_START) {
            return;
        }
        // MediaRecorder needs its calls in this order: source, then output format, then encoder
        // and its parameters, then output file, then prepare and start. A wrong order throws
        // IllegalStateException, which is caught below.
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 44100 Hz sampling at 64000 bit/s.
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(AudioRecordPaths.getAacFilePath(fileName));
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    // Runtime errors only notify the listener. The recorder is neither released
                    // nor moved out of STATUS_START here.
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Releases the half-built recorder so the microphone is not held. mediaRecorder and
            // status keep their previous values.
            recorder.release();
            throw new IllegalStateException("录音启动失败", e);
        }
        // Fields are set only after a successful start, so a failed start leaves no recorder to
        // stop.
        mediaRecorder = recorder;
        status = Status.STATUS_START;
    }

    public void pauseRecord() {
        if (status == Status.STATUS_START) {
            // Does nothing unless currently recording.
            mediaRecorder.pause();
            status = Status.STATUS_PAUSE;
        }
    }

    public void resumeRecord() {
        if (status == Status.STATUS_PAUSE) {
            mediaRecorder.resume();
            status = Status.STATUS_START;
        }
    }

    /**
     * 结束录音；录得太短等原因写不成文件时抛 RuntimeException
     */
    public void stopRecord() {
        // A second call, or a call before any start, returns at once.
        if (mediaRecorder == null) {
            return;
        }
        MediaRecorder recorder = mediaRecorder;
        // The field is cleared and status set to STOP before stop(), so even when stop throws (for
        // example on a recording too short to write), the recorder is forgotten and the finally
        // block still releases it.
        mediaRecorder = null;
        status = Status.STATUS_STOP;
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
    }

    /**
     * 丢弃进行中的录音，回到未就绪
     */
    public void reset() {
        // The recording is being discarded, so a stop failure is only logged.
        try {
            stopRecord();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        status = Status.STATUS_NO_READY;
    }
}
