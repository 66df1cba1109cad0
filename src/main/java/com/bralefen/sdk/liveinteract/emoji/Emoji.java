package com.bralefen.sdk.liveinteract.emoji;

import java.io.Serializable;

/**
 * One key of the emoji panel: an emoji (the text it types) or a key such as delete.
 */
public class Emoji implements Serializable {
    private String text;

    public static Emoji fromText(String text) {
        Emoji emoji = new Emoji();
        emoji.text = text;
        return emoji;
    }

    public static Emoji fromKey(String key) {
        return fromText(key);
    }

    public String getText() {
        return text;
    }
}
