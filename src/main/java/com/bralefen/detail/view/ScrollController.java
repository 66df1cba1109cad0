package com.bralefen.detail.view;

/**
 * A view whose paging a child can lock, e.g. while the user drags inside the child.
 */
public interface ScrollController {
    void setCanScroll(boolean canScroll);
}
