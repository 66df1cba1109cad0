package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.KeyEvent;
import android.widget.EditText;

import com.bralefen.sdk.liveinteract.emoji.Emoji;

/**
 * Typing from the emoji pages into a comment field.
 */
public class EmojiParentFragment {

    /** Deletes before the cursor, as the keyboard's delete key does. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }

    /** Types the emoji's text in place of the selection. */
    public static void input(EditText editText, Emoji emoji) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getText(), 0, emoji.getText().length());
    }
}
