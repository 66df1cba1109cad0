package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header a refresh list pulls down: its visible height (height) and its state (normal,
 * ready to refresh, refreshing, finished); a change of state calls the subclass's action for it.
 */
public abstract class AbsRefreshHeader extends LinearLayout {
    static final int NORMAL = 0;
    static final int READY = 1;
    static final int REFRESH = 2;
    static final int SUCCESS = 3;
    static final int FAILED = 4;

    /** The visible height in pixels; -1 until first set, so a list can close a new header with 0. */
    protected int height = -1;
    /** When the current refresh began (ms), for a list that shows it a least time. */
    protected long beginMillis;
    private int state = NORMAL;
    private int normalHeight;

    public AbsRefreshHeader(Context context) {
        super(context);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getVisiableHeight() {
        return height;
    }

    /** The height of the header's content as laid out, measured once. */
    public int getHeaderNormalHeight() {
        if (normalHeight == 0 && getChildCount() > 0) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            normalHeight = content.getMeasuredHeight();
        }
        return normalHeight;
    }

    public boolean isStateNormal() {
        return state == NORMAL;
    }

    public boolean isStateReady() {
        return state == READY;
    }

    public boolean isStateRefresh() {
        return state == REFRESH;
    }

    public boolean isStateFinish() {
        return state == SUCCESS || state == FAILED;
    }

    public void setStateReady() {
        if (state == NORMAL) {
            action_normal_to_ready();
            state = READY;
        }
    }

    public void setStateNormal() {
        if (state == READY) {
            action_ready_to_normal();
        } else if (state == REFRESH) {
            action_refresh_to_normal();
        } else if (state == SUCCESS) {
            action_success_to_normal();
        } else if (state == FAILED) {
            action_failed_to_normal();
        }
        state = NORMAL;
    }

    /** Refreshing: from normal or ready. */
    public void setStateRefresh() {
        if (state == NORMAL) {
            action_normal_to_refresh();
        } else if (state == READY) {
            action_ready_to_refresh();
        }
        state = REFRESH;
    }

    /** A refresh has ended, well or not. */
    public void setStateFinish(boolean success) {
        if (state == REFRESH) {
            if (success) {
                action_refresh_to_success();
            } else {
                action_refresh_to_failed();
            }
            state = success ? SUCCESS : FAILED;
        }
    }

    public abstract void setShowTips(boolean isShowTips);

    public abstract TextView getTipsStatusTv();

    public abstract TextView getTipsContentTv();

    public abstract void updateHeaderHeight(int offy);

    public abstract void setVisiableHeight(int height);

    public abstract void action_normal_to_ready();

    public abstract void action_normal_to_refresh();

    public abstract void action_ready_to_refresh();

    public abstract void action_ready_to_normal();

    public abstract void action_refresh_to_success();

    public abstract void action_refresh_to_failed();

    public abstract void action_refresh_to_normal();

    public abstract void action_success_to_normal();

    public abstract void action_failed_to_normal();
}
