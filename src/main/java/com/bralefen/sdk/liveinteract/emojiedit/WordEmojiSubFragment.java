package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;

/**
 * A page of word faces: each types its text.
 */
public class WordEmojiSubFragment {

    public static class FaceIDString {
        public String str_text;
        public int n_face_id;
    }

    public interface WordEmojiSubFragmentListenner {
        void onClickItem(View view, FaceIDString face);
    }
}
