/*
 * A countdown button. startCountdown disables it and schedules a Timer task every second. Each
 * tick posts to a Handler, which updates the label and decrements remainingMillis. Once the value
 * drops below zero, resetButton re-enables the button, restores idleText and the skin background,
 * and cancels the timer. The setters return this so calls can be chained.
 */
package com.galvanex.zy.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galvanex.zy.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义控件 倒计时按钮
 */

public class TimeButtonV1 extends AppCompatButton {
    //总时间 单位毫秒
    private long totalMillis = 60 * 1000;
    //剩余时间 单位毫秒
    private long remainingMillis;
    //计数器
    private Timer timer;
    //计数器任务
    private TimerTask timerTask;
    //获得验证码后的按钮文案
    private String countdownText = "秒后重新获取";
    //待获取验证码的按钮文案
    private String idleText = "获取验证码";

    /**
     * Built with the no-argument Handler constructor, so it binds to the creating thread's Looper.
     * Label updates run there rather than on the Timer thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With 60000 ms the label counts 60, 59, down to 0. After 0 is shown, remainingMillis
            // becomes -1000 and the button resets, which makes 61 ticks.
            setText(remainingMillis / 1000 + countdownText);
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                resetButton();
            }
        }

    };

    /**
     * Re-applies the field defaults. setIdleText also sets the initial label.
     */
    public TimeButtonV1(Context context) {
        super(context);
        setCountdownText(countdownText);
        setIdleText(idleText);
        setTotalMillis(totalMillis);
    }

    public TimeButtonV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCountdownText(countdownText);
        setIdleText(idleText);
        setTotalMillis(totalMillis);
    }

    /**
     * initTimer must run first, because it creates timer and timerTask and resets remainingMillis
     * to totalMillis.
     */
    public void startCountdown() {
        initTimer();
        setText(remainingMillis / 1000 + countdownText);
        setEnabled(false);
        setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_tv_4));
        timer.schedule(timerTask, 0, 1000);
    }

    public void resetButton() {
        setEnabled(true);
        setText(idleText);
        setBackgroundDrawable(com.zhy.changeskin.c_2.a()
                .e().b(getContext().getString(R.string.skin_shape_bt_0)));
        cancelTimer();
    }

    /**
     * The null checks make a second call harmless, for example resetButton running after a manual
     * cancelTimer.
     */
    public void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initTimer() {
        remainingMillis = totalMillis;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Read on every tick, so a change shows on the next label update.
     */
    public TimeButtonV1 setCountdownText(String countdownText) {
        this.countdownText = countdownText;
        return this;
    }

    public TimeButtonV1 setIdleText(String idleText) {
        this.idleText = idleText;
        setText(this.idleText);
        return this;
    }

    /**
     * Read only by initTimer, so the new value applies from the next startCountdown.
     */
    public TimeButtonV1 setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

}
