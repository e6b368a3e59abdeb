package io.github.rockerhieu.emojicon;

import android.widget.EditText;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the emojicon library: EmojiconsFragment under its obfuscated name (a(boolean) =
 * newInstance, a(EditText, Emojicon) = input, a(EditText) = backspace; b_2 = the backspace
 * listener).
 */
public class j extends EmojiconsFragment {

    public interface b_2 extends OnEmojiconBackspaceClickedListener {
    }

    public static j a(boolean useSystemDefault) {
        return new j();
    }

    public static void a(EditText editText, Emojicon emojicon) {
        input(editText, emojicon);
    }

    public static void a(EditText editText) {
        backspace(editText);
    }
}
