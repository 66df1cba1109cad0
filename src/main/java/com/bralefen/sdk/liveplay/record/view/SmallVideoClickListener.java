/*
 * On a tap, opens the room's moments screen and sends the view's room along as relateid.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.content.Intent;
import android.view.View;

/**
 * Opens the clips (moments) recorded in the room.
 */
class SmallVideoClickListener implements View.OnClickListener {
    final LiveRecordView view;

    SmallVideoClickListener(LiveRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Naming the screen by a string means renaming or moving MomentActivity requires changing
        // this string too.
        intent.setClassName(v.getContext(), "com.bralefen.sdk.liveplay.record.moment.MomentActivity");
        intent.putExtra("relateid", view.roomId);
        v.getContext().startActivity(intent);
    }
}
