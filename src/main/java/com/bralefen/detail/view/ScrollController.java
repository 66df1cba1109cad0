package com.bralefen.detail.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A view whose paging a child can lock, e.g. while the user drags inside the child.
 */
public interface ScrollController {
    void setCanScroll(boolean canScroll);

    /** While a finger is on the view, the controller's pages do not turn. */
    static void lockWhileTouched(View view, final ScrollController controller) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                controller.setCanScroll(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
                return false;
            }
        });
    }
}
