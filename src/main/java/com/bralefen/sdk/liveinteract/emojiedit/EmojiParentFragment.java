package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.KeyEvent;
import android.widget.EditText;

import com.bralefen.sdk.liveinteract.emoji.Emoji;

/**
 * What the emoji panel's keys do to the comment field.
 */
public class EmojiParentFragment {

    /** Deletes before the cursor, as the keyboard's delete key does. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /** Types the emoji in place of the selection. */
    public static void input(EditText editText, Emoji emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emoji.getText());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getText(), 0, emoji.getText().length());
        }
    }
}
