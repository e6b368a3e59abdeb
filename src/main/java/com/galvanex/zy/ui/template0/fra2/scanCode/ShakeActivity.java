/*
 * Shake-detection screen. While it is started it listens to the accelerometer, and when any axis
 * passes 17 m/s² it starts a background thread that posts three messages to a UI-thread handler,
 * 500 ms apart. The first vibrates, shows a toast, plays the loaded sound and slides two halves of
 * the screen apart; the second vibrates again; the third slides the halves back and clears the
 * shaking flag. The flag is set in the sensor callback and cleared only by the reset message, so
 * shakes during a sequence are ignored.
 */
package com.galvanex.zy.ui.template0.fra2.scanCode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvanex.zy.R;
import com.galvanex.zy.base.MyBaseActivity;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.commonutils.ActivityUtil;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.commonutils.ToastUitl;

import java.lang.ref.WeakReference;

public class ShakeActivity extends MyBaseActivity implements SensorEventListener {

    private static final String TAG = "ShakeActivity";
    /**
     * Message codes the shake thread sends in this order: start, then vibrate, then reset.
     */
    private static final int MSG_START = 1;
    private static final int MSG_VIBRATE = 2;
    private static final int MSG_RESET = 3;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    private Vibrator vibrator;
    private SoundPool soundPool;
    private ShakeHandler handler;

    public static void start(BaseActivity activity) {
        activity.startActivity(ShakeActivity.class);
    }

    /**
     * Static, with a weak activity reference, so queued messages do not keep a destroyed activity
     * alive; messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class ShakeHandler extends Handler {
        private WeakReference<ShakeActivity> activityRef;

        public ShakeHandler(ShakeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShakeActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                case MSG_START:
                    activity.vibrator.vibrate(300);

                    showShakeToast();

                    // Arguments are sound id, left and right volume at full, priority 0, no loop,
                    // and normal playback rate.
                    activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
                    activity.mainShakeTopLine.setVisibility(View.VISIBLE);
                    activity.mainShakeBottomLine.setVisibility(View.VISIBLE);
                    // false means opening: the top half moves up and the bottom half moves down.
                    activity.animateLines(false);
                    break;
                case MSG_VIBRATE:
                    activity.vibrator.vibrate(300);
                    break;
                case MSG_RESET:
                    // The flag is cleared before the closing animation starts, so a new shake can
                    // begin while the halves are still returning.
                    activity.shaking = false;
                    activity.animateLines(true);
                    break;
            }
        }

        private void showShakeToast() {
            ToastUitl.showShort("shake");
        }
    }

    private int soundId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.t_bar)
    Toolbar tBar;
    @BindView(R.id.main_shake_top_line)
    ImageView mainShakeTopLine;
    @BindView(R.id.main_linear_top)
    LinearLayout mainLinearTop;
    @BindView(R.id.main_shake_bottom_line)
    ImageView mainShakeBottomLine;
    @BindView(R.id.main_linear_bottom)
    LinearLayout mainLinearBottom;


    @Override
    public int getLayoutId() {
        return R.layout.act_shake;
    }

    @Override
    public void initView() {
        initTitleBar();
        handler = new ShakeHandler(this);
        // At most one stream at a time, on the music stream; the last argument is the
        // sample-rate-converter quality.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        // SoundPool loads asynchronously, so a play call made before loading finishes may produce
        // no sound.
        soundId = soundPool.load(this, R.raw.weichat_audio, 1);
        // Hardware volume keys then adjust the music stream that the shake sound plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Both lines start hidden; they show only from the start message until the closing
        // animation ends.
        mainShakeTopLine.setVisibility(View.GONE);
        mainShakeBottomLine.setVisibility(View.GONE);
    }


    private void initTitleBar() {
        tvTitle.setText(R.string.shake_shake);
        tBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.finish(context);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means readings arrive only while the screen
        // is started.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any running shake thread keeps its own local copy of the handler, and that handler drops
        // messages because the activity is finishing by now.
        handler = null;
        soundPool.release();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Example: a reading of (2, 18.5, 9.8) trips the test on y, while a phone lying flat
            // reads about (0, 0, 9.8) and stays below 17.
            if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
                // Ignores further readings until MSG_RESET clears the flag, so one shake runs
                // exactly one sequence.
                if (shaking) return;
                shaking = true;
                // Copied to a local so the thread still holds the handler even if onDestroy nulls
                // the field.
                final ShakeHandler shakeHandler = handler;
                // Sleeping off the UI thread keeps the screen responsive; each step reaches the UI
                // thread about 0, 500 and 1000 ms after the shake.
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            LogUtils.logi(TAG + "onSensorChanged: 摇动");
                            shakeHandler.obtainMessage(MSG_START).sendToTarget();
                            Thread.sleep(500);
                            shakeHandler.obtainMessage(MSG_VIBRATE).sendToTarget();
                            Thread.sleep(500);
                            shakeHandler.obtainMessage(MSG_RESET).sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Written by onSensorChanged and by the MSG_RESET handler, both on the main thread.
     */
    private boolean shaking = false;

    // Moves the two halves apart, or back together when resetting.
    private void animateLines(boolean isReset) {
        // Offsets are fractions of each half's own height. Opening moves the top from 0 to -0.3
        // (up 30%) and the bottom from 0 to 0.3 (down 30%); resetting runs the same moves in
        // reverse.
        float topFromY = isReset ? -0.3f : 0f;
        float topToY = isReset ? 0.0f : -0.3f;
        float bottomFromY = isReset ? 0.3f : 0f;
        float bottomToY = isReset ? 0.0f : 0.3f;

        TranslateAnimation topLineAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, topFromY, TranslateAnimation.RELATIVE_TO_SELF, topToY);
        topLineAnim.setDuration(200);
        // fillAfter keeps each half at its end position after the 200 ms animation instead of
        // snapping back.
        topLineAnim.setFillAfter(true);

        TranslateAnimation bottomLineAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, bottomFromY, TranslateAnimation.RELATIVE_TO_SELF, bottomToY);
        bottomLineAnim.setDuration(200);
        bottomLineAnim.setFillAfter(true);
        // Only the closing animation hides the lines, and it does so once the bottom half has
        // returned; both halves last 200 ms, so they finish together.
        if (isReset) {
            bottomLineAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mainShakeTopLine.setVisibility(View.GONE);
                    mainShakeBottomLine.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The two LinearLayouts are what move; the line images are only shown or hidden.
        mainLinearTop.startAnimation(topLineAnim);
        mainLinearBottom.startAnimation(bottomLineAnim);
    }
}
