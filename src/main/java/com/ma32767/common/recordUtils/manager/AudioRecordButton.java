/*
 * Drives a MediaRecorder from touch events. A press starts recording a timestamped AMR file in the
 * audio folder of the app's external files dir, and lifting the finger finishes. The recorder
 * field doubles as the recording flag: move, up and cancel act only while it is set, and release
 * clears it. Recordings that are cancelled or too short are deleted; the others go to the
 * listener.
 */
package com.ma32767.common.recordUtils.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ma32767.common.R;
import com.ma32767.common.commonutils.ToastUitl;
import com.ma32767.common.recordUtils.config.RecordConfig;

import java.io.File;
import java.io.IOException;

/**
 * Press and hold to record a voice message, release to send it, slide up and off to cancel.
 * Records nothing until the record permission has been granted.
 */
public class AudioRecordButton extends AppCompatButton {
    /**
     * Shortest recording that is sent, in milliseconds.
     */
    private static final long MIN_MILLIS = 1000;
    private boolean hasRecordPermission;
    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.record_hold_to_talk);
    }

    /**
     * Defaults to false, so it must be set true before a press records anything.
     */
    public void setHasRecordPromission(boolean hasRecordPermission) {
        this.hasRecordPermission = hasRecordPermission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hasRecordPermission) start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // getY is relative to the button, so a negative value means the finger is
                    // above its top edge.
                    setText(event.getY() < 0 ? R.string.record_release_to_cancel : R.string.record_release_to_send);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recorder != null) finish(event.getY() >= 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recorder != null) finish(false);
                break;
        }
        // Always true, so the button keeps getting the rest of the gesture after ACTION_DOWN.
        return true;
    }

    private void start() {
        File dir = new File(getContext().getExternalFilesDir(null), RecordConfig.Paths.AUDIO_DIR);
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return;
        }
        startTime = SystemClock.uptimeMillis();
        setText(R.string.record_release_to_send);
    }

    private void finish(boolean send) {
        long millis = SystemClock.uptimeMillis() - startTime;
        release();
        setText(R.string.record_hold_to_talk);
        // Example: a 600 ms hold is under 1000, so it shows the too-short toast and is deleted; a
        // 2500 ms hold reaches the listener as 2.5 seconds.
        if (send && millis < MIN_MILLIS) {
            ToastUitl.showShort(R.string.record_too_short);
            send = false;
        }
        if (send && listener != null) {
            listener.onFinish(millis / 1000f, filePath);
        } else {
            // Also runs when no listener is set, so an unsent file does not stay on disk.
            new File(filePath).delete();
        }
    }

    /**
     * Stops and frees the recorder, if one is running.
     */
    public void release() {
        if (recorder != null) {
            try {
                // stop throws when nothing was captured, for example on an instant release; the
                // exception is caught so the recorder is still released.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Told the length in seconds and the file of a finished recording. Callers implement it under
     * either name.
     */
    public interface AudioFinishRecorderListener {
        /**
         * finish calls onFinish, which by default forwards to onFinished, so implementing either
         * one works; implementing neither drops the recording silently.
         */
        default void onFinish(float seconds, String filePath) {
            onFinished(seconds, filePath);
        }

        default void onFinished(float seconds, String filePath) {
        }
    }
}
