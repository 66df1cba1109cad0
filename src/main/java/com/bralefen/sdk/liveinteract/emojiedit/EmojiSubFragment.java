package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;

import com.bralefen.sdk.liveinteract.emoji.Emoji;

/**
 * A page of emojis; its last key deletes.
 */
public class EmojiSubFragment {
    public static final String g_str_delete = "delete";

    public interface EmojiSubFragmentListenner {
        void onClickItem(View view, Emoji emoji);
    }
}
