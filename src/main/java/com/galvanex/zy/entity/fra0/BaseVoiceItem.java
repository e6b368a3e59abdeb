package com.galvanex.zy.entity.fra0;

/**
 * A list item that can hold a voice clip. VoiceView keeps the playing state on the item, so a
 * recycled row shows it again; the state is not data and is neither sent nor stored.
 */
public abstract class BaseVoiceItem {
    private transient boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
