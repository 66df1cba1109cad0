package com.bralefen.sdk.liveinteract.emoji;

/**
 * An emoji of the panel: the text it types into a comment (a key such as the delete key is typed
 * as its name).
 */
public class Emoji {
    private final String text;

    private Emoji(String text) {
        this.text = text;
    }

    public static Emoji fromText(String text) {
        return new Emoji(text);
    }

    public static Emoji fromKey(String key) {
        return new Emoji(key);
    }

    public String getText() {
        return text;
    }
}
