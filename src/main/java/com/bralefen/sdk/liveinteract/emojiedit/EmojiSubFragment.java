package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;

import com.bralefen.sdk.liveinteract.emoji.Emoji;

/**
 * A page of the emoji panel: the text of its delete key and the listener told of a tapped key.
 */
public class EmojiSubFragment {
    public static final String g_str_delete = "[delete]";

    public interface EmojiSubFragmentListenner {
        void onClickItem(View view, Emoji emoji);
    }
}
