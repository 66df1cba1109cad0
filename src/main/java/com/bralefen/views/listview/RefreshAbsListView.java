package com.bralefen.views.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.views.listview.header.AbsRefreshHeader;
import com.bralefen.views.listview.header.RefreshHeaderChili;

/**
 * A list that refreshes when pulled down past its header and asks for the next page when it
 * comes to rest at its end; it tells its OnRefreshListener and shows the state in the header and
 * in a footer line until the caller says the refresh or the page has finished.
 */
public class RefreshAbsListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        /** Pulled down and let go past the header. */
        void onRefresh();

        /** Scrolled to the end while more may come. */
        void onLoadMore();
    }

    private final AbsRefreshHeader header;
    private final TextView footer;
    private OnRefreshListener listener;
    private boolean headerEnable;
    private boolean footerEnable;
    private boolean noMore;
    private boolean footerLoading;
    private boolean showFooterAlways;
    private String loadingText = "";
    private float lastY = -1;

    public RefreshAbsListView(Context context) {
        this(context, null);
    }

    public RefreshAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new RefreshHeaderChili(context);
        header.setVisiableHeight(0);
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        addFooterView(footer, null, false);
        updateFooter();
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setHeaderRefreshEnable(boolean enable) {
        headerEnable = enable;
    }

    public void setFooterRefreshEnable(boolean enable) {
        footerEnable = enable;
        updateFooter();
    }

    /** No more pages: scrolling to the end asks for none. */
    public void setFooterRefreshNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /** The footer line while a page loads; shown at once. */
    public void setFootLoadingText(String text) {
        loadingText = text;
        setFootTextViewText(text);
    }

    public void setFootTextViewText(String text) {
        footer.setText(text);
        updateFooter();
    }

    /** Shows the footer line even while paging is off. */
    public void setShowFooterIgnoreAnyCase(boolean show) {
        showFooterAlways = show;
        updateFooter();
    }

    public void setFooterRefreshFinish() {
        footerLoading = false;
    }

    /** The pulled refresh has ended; the header closes. */
    public void setHeaderRefreshFinish(boolean success) {
        header.setStateFinish(success);
        header.setVisiableHeight(0);
        header.setStateNormal();
    }

    private void updateFooter() {
        boolean show = (footerEnable || showFooterAlways) && !TextUtils.isEmpty(footer.getText());
        footer.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1 && footerEnable
                && !noMore && !footerLoading && !header.isStateRefresh() && listener != null) {
            footerLoading = true;
            setFootTextViewText(loadingText);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!headerEnable || header.isStateRefresh() || footerLoading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Half the finger's way opens the header, while the list is at its top.
                if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || dy > 0)) {
                    header.updateHeaderHeight((int) (dy / 2));
                    if (header.getVisiableHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (header.isStateReady() && listener != null) {
                    header.setStateRefresh();
                    header.setVisiableHeight(header.getHeaderNormalHeight());
                    listener.onRefresh();
                } else if (header.getVisiableHeight() > 0) {
                    header.setVisiableHeight(0);
                    header.setStateNormal();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
