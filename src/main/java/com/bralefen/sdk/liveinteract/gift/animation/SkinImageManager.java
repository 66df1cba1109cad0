package com.bralefen.sdk.liveinteract.gift.animation;

import android.widget.ImageView;

/**
 * Images of the gift effects by name: the drawable of that name, where the app has one.
 */
class SkinImageManager {
    private static final SkinImageManager INSTANCE = new SkinImageManager();

    static SkinImageManager getInstance() {
        return INSTANCE;
    }

    void setImage(ImageView view, String name) {
        int id = view.getResources().getIdentifier(name, "drawable", view.getContext().getPackageName());
        if (id != 0) {
            view.setImageResource(id);
        }
    }
}
