/*
 * Custom voice-message bubble that plays a clip when tapped, downloading it into the app's
 * external audio folder first if it is not already there. All instances share the static
 * playingIndex, so starting one view reports the previously playing index as stopped through
 * PlayListener. The view's own playing flag and animation change only when the owner calls bind
 * again. The expected order is the fluent setters (sound path, file name, duration, listener),
 * then bind(index, playing); until bind runs, taps report onUnbound. Long presses on the bubble or
 * on the whole view go to LongClickListener.
 */
package com.galvanex.zy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.BaseVoiceItem;
import com.ma32767.common.commonutils.DialogHelp;
import com.ma32767.common.commonutils.FileUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.MyOkHttpUtil;
import com.ma32767.common.commonutils.TimeUtil;
import com.ma32767.common.recordUtils.config.RecordConfig;
import com.ma32767.common.recordUtils.manager.AudioPlayer;

import java.io.File;

public class VoiceView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ImageView signView;
    private TextView tipsView;
    private TextView secondsView;
    private RelativeLayout bgView;
    private AnimationDrawable animation;
    private PlayListener listener;
    private String soundPath;
    /**
     * Position of this view's item in its list, set by bind and compared with playingIndex.
     */
    private int index;
    /**
     * False until bind is called; onClick will not play while it is false.
     */
    private boolean ready;
    /**
     * Static, so the debounce in onClick spans every VoiceView rather than each one separately.
     */
    private static long lastClickTime;
    private AlertDialog dialog;
    /**
     * Whether the bound item is playing; changed only through bind, which also starts or resets
     * the animation.
     */
    private boolean playing = false;
    private String fileName;
    /**
     * Index of the item currently playing or downloading, shared by all instances; -1 means none.
     */
    public static int playingIndex = -1;
    private LongClickListener longClickListener;

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attribute index 0 selects the bubble side: 1 inflates the right layout, and any other
        // value or a missing attribute inflates the left.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.VoiceView);
        int type = t.getInt(0, 0);
        if (type == 1) {
            inflate(context, R.layout.view_voice_right, this);
        } else {
            inflate(context, R.layout.view_voice_left, this);
        }
        t.recycle();
        signView = (ImageView) findViewById(R.id.iv_sign);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        secondsView = (TextView) findViewById(R.id.tv_seconds);
        bgView = (RelativeLayout) findViewById(R.id.rel_bg);
        // The sign image's drawable must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) signView.getDrawable();
        bgView.setOnClickListener(this);
        // Both long-press handlers pass this VoiceView, not the pressed child, to the listener;
        // returning false when none is set leaves the press unconsumed.
        bgView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener!=null){
                    return longClickListener.onLongClick2(VoiceView.this);
                }else {
                    return false;
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener!=null){
                    return longClickListener.onLongClick2(VoiceView.this);
                }else {
                    return false;
                }
            }
        });
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        long time = TimeUtil.getCurrentTimestamp();
        // 1秒内的重复点击只记录时间，不做处理
        if (time - lastClickTime <= 1000) {
            lastClickTime = time;
            return;
        }
        lastClickTime = time;

        // Checks run in order: missing source path, then not bound, then play; an empty path is
        // reported even on a bound view.
        if (FormatUtil.stringIsEmpty(soundPath)) {
            if (listener != null) {
                listener.onEmptyPath();
            }
        } else if (!ready) {
            if (listener != null) {
                listener.onUnbound();
            }
        } else {
            togglePlay();
        }
    }

    private void showTooFastDialog() {
        if (dialog == null) {
            dialog = DialogHelp.getMessageDialog(getContext(), getContext().getString(R.string.operation_too_fast), getContext().getString(R.string.i_know)).create();
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void togglePlay() {
        // Nothing playing or this item playing toggles this item; another item playing is reported
        // stopped and this one started. Example: playingIndex 2 and index 5 give
        // onPlayStateChanged(false, 2), then (true, 5), then playback of 5. A listener must be set
        // before this runs.
        if (playingIndex == -1 || playingIndex == index) {
            if (playing) {//如果正在播放，则停止播放
                stopPlayer();
                resetPlayingIndex();
                listener.onPlayStateChanged(false, index);
            } else {//如果没有播放，开始播放
                // playingIndex is set before any download starts, so a late download result can
                // tell whether this item is still wanted.
                playingIndex = index;
                listener.onPlayStateChanged(true, index);

                playOrDownload(playingIndex);
            }
        } else {//如果有其他在播放，停止它，并开始自己的播放
            listener.onPlayStateChanged(false, playingIndex);
            playingIndex = index;
            listener.onPlayStateChanged(true, index);

            playOrDownload(playingIndex);
        }
    }

    private void stopPlayer() {
        AudioPlayer.stop();
    }

    private void playOrDownload(final int position) {
        // Cached clips are stored under the external files directory in the audio folder, named by
        // fileName; soundPath serves only as the download source.
        String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + RecordConfig.Paths.AUDIO_DIR;
        final String filePath = path + File.separator + fileName;

        if (FileUtil.checkFilePathExists(filePath)) {//如果本地有文件
            playFile(filePath);
        } else {
            // The download goes to a .temp name and is renamed only on success, so a partial file
            // never sits at filePath where the existence check would take it as complete.
            final String tempName = fileName + ".temp";
            MyOkHttpUtil.download(context, soundPath, path, tempName, false, new MyOkHttpUtil.SuccessCallback() {
                @Override
                public void onSuccess() {
                    FileUtil.reNamePath(path + File.separator + tempName, filePath);
                    // Plays only if no other item was chosen meanwhile; otherwise the file just
                    // stays cached for the next tap.
                    if (position == playingIndex) {
                        playFile(filePath);
                    }
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    // Leaves playingIndex alone if the user has already moved to another item.
                    if (position == playingIndex) {
                        resetPlayingIndex();
                    }
                    // The stopped state for this position is reported one second later through a
                    // Handler on the thread running this callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            listener.onPlayStateChanged(false, position);
                        }
                    }, 1000);
                }
            });
        }
    }

    private void playFile(String filePath) {
        AudioPlayer.play(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reports the current index as stopped, clears it, and then reports completion
                // with this view's own index.
                if (playingIndex != -1) {
                    listener.onPlayStateChanged(false, playingIndex);
                }
                resetPlayingIndex();
                if (listener != null) {
                    listener.onPlayComplete(index);
                }
            }
        });
    }

    private void startAnimation() {
        animation.start();
    }

    private void stopAnimation() {
        animation.stop();
        // Returns to frame 0 so a stopped bubble shows its first frame rather than wherever the
        // animation halted.
        animation.selectDrawable(0);
    }

    public String getSoundPath() {
        return soundPath;
    }

    public VoiceView setSoundPath(String soundPath) {
        this.soundPath = soundPath;
        return this;
    }

    public VoiceView setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public VoiceView setDuration(int duration) {
        // Example: 12 is shown as 12''.
        secondsView.setText(duration + "''");
        return this;
    }

    public VoiceView setListener(PlayListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Marks the view ready and applies the index and play state; this is the only path that starts
     * or stops the animation.
     */
    public VoiceView bind(int index, boolean playing) {
        ready = true;
        setIndex(index);
        setPlaying(playing);
        return this;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (this.playing) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void setIndex(int index) {
        this.index = index;
    }

    public static void resetPlayingIndex() {
        playingIndex = -1;
    }

    /**
     * Unlike resetAdapterPlayback, this releases the player instead of stopping it and notifies no
     * listener or adapter.
     */
    public static void stopAll() {
        resetPlayingIndex();
        AudioPlayer.release();
    }

    public static void resetAdapterPlayback(com.aspsine.irecyclerview.universaladapter.recyclerview.a_2<? extends BaseVoiceItem> adapter) {
        // Does nothing when no item plays; otherwise stops audio, calls setPlaying(false) on the
        // item returned for playingIndex, asks the RecyclerView adapter to rebind that position,
        // and clears the index.
        if (playingIndex != -1) {
            AudioPlayer.stop();
            adapter.b(playingIndex).setPlaying(false);
            adapter.notifyItemChanged(playingIndex);
            resetPlayingIndex();
        }
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * onPlayStateChanged can name an index other than this view's own when another item is being
     * stopped.
     */
    public interface PlayListener {
        void onEmptyPath();

        void onUnbound();

        void onPlayStateChanged(boolean playing, int index);

        void onPlayComplete(int index);
    }

    public interface LongClickListener {
        boolean onLongClick2(View v);
    }
}
