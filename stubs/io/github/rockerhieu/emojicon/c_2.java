package io.github.rockerhieu.emojicon;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library: EmojiconGridFragment under its obfuscated name, whose
 * listener a_2 takes the tapped emoji in a(..).
 */
public class c_2 extends EmojiconGridFragment {

    public interface a_2 extends OnEmojiconClickedListener {
        void a(Emojicon emojicon);

        @Override
        default void onEmojiconClicked(Emojicon emojicon) {
            a(emojicon);
        }
    }
}
