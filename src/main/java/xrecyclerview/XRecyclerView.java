/*
 * Extends RecyclerView with a refresh header whose height follows the finger and a load-more
 * footer shown when scrolling stops near the end. A WrapAdapter places both, plus the added header
 * and footer views, around the caller's adapter items. The flags isRefreshing, isLoadingData and
 * isNoMore are shared by touch handling, scroll handling and the completion calls, and keep one
 * refresh or load running at a time. Positions reported by the inner adapter are shifted by
 * heads() before being passed on.
 */
package xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header and a load-more footer. The adapter given to
 * setAdapter is wrapped: refresh header, added headers, its items, added footers, load-more footer.
 * Pulling down at the top past the header height calls onRefresh; scrolling to the last item calls
 * onLoadMore. Callers end each with refreshComplete / loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Reserved view types for the wrapper's own rows. Added headers take TYPE_HEADER+index and
     * footers TYPE_FOOTER+index, so inner adapter types must stay clear of these ranges.
     */
    private static final int TYPE_REFRESH = -20001, TYPE_LOAD = -20002, TYPE_HEADER = -30000, TYPE_FOOTER = -40000;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, isRefreshing, isLoadingData, isNoMore;
    private final List<View> mHeaderViews = new ArrayList<>(), mFootViews = new ArrayList<>();
    private final LinearLayout mRefreshHeader, mLoadingFooter;
    private final TextView mFooterText;
    private WrapAdapter mWrapAdapter;
    /**
     * mLastY is -1 when no reference point is set. mPulled is the header height built up by the
     * current pull, in pixels.
     */
    private float mLastY = -1, mPulled;
    private final int mHeaderHeight;
    protected int refreshProgressStyle, loadingMoreProgressStyle;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 50dp in pixels. It is the full refresh header height, the pull needed to trigger a
        // refresh, and the height of each bar.
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mRefreshHeader = bar(context);
        mRefreshHeader.addView(new ProgressBar(context));
        // The header starts collapsed and hidden until a pull grows it.
        setHeaderHeight(0);
        mLoadingFooter = bar(context);
        // The footer's spinner is half the bar height. noMoreLoading and onScrollStateChanged
        // reach it as child 0, so it must stay the first child added.
        mLoadingFooter.addView(new ProgressBar(context), new LinearLayout.LayoutParams(mHeaderHeight / 2, mHeaderHeight / 2));
        mFooterText = new TextView(context);
        mFooterText.setText("正在加载...");
        mLoadingFooter.addView(mFooterText);
        mLoadingFooter.setVisibility(GONE);
    }

    private LinearLayout bar(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER);
        // These are RecyclerView.LayoutParams, so onCreateViewHolder keeps the given height
        // instead of replacing them.
        l.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        return l;
    }

    private void setHeaderHeight(int height) {
        // Negative heights from pulling back up are clamped to 0, and a zero height also hides the
        // header.
        mRefreshHeader.getLayoutParams().height = Math.max(height, 0);
        mRefreshHeader.setVisibility(height > 0 ? VISIBLE : GONE);
        mRefreshHeader.requestLayout();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingFooter.setVisibility(GONE);
        }
    }

    /** Style number of the refresh spinner; every style shows the same spinner here. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void addHeaderView(View view) {
        addHeaderView(view, false);
    }

    /** Adds the view once; calling again with the same view only shows (false) or hides (true) it. */
    public void addHeaderView(View view, boolean hide) {
        view.setVisibility(hide ? GONE : VISIBLE);
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        // A refresh reloads from the start, so the no-more state and the footer are reset too.
        isNoMore = false;
        mLoadingFooter.setVisibility(GONE);
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // After noMoreLoading the footer stays visible with its no-more text.
        if (!isNoMore) {
            mLoadingFooter.setVisibility(GONE);
        }
    }

    /** The last page came: the footer says so and load-more stops until the next refresh. */
    public void noMoreLoading() {
        isLoadingData = false;
        isNoMore = true;
        mFooterText.setText("没有更多了");
        // Child 0 is the spinner; hiding it leaves only the text.
        mLoadingFooter.getChildAt(0).setVisibility(GONE);
        mLoadingFooter.setVisibility(VISIBLE);
    }

    /** Whether load-more may start now; TjXRecyclerView adds its own condition. */
    protected boolean canLoadMore() {
        return true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Detaches the old wrapper's observer from its inner adapter, so changes there no
            // longer reach this list.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mWrapAdapter.observer);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        // Load-more starts only when scrolling stops, with a listener set and loading enabled,
        // nothing loading or refreshing, the last page not yet reached, and canLoadMore agreeing.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || isLoadingData
                || isRefreshing || isNoMore || lm == null || mWrapAdapter == null || !canLoadMore()) {
            return;
        }
        int last;
        // GridLayoutManager is a LinearLayoutManager, so only staggered grids reach the else
        // branch, which uses the largest last position over all spans.
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = into[0];
            for (int p : into) {
                last = Math.max(last, p);
            }
        }
        // The last two wrapper positions are the row before the load-more footer and the footer
        // itself. With 10 items and no added views, getItemCount is 12, so load-more starts once
        // position 10 is visible.
        if (lm.getChildCount() > 0 && last >= mWrapAdapter.getItemCount() - 2) {
            isLoadingData = true;
            mFooterText.setText("正在加载...");
            mLoadingFooter.getChildAt(0).setVisibility(VISIBLE);
            mLoadingFooter.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // -1 marks no reference point, so the first event seen after a reset becomes it, even if
        // it is not ACTION_DOWN.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // Pulls only while the refresh header row is among the list's children, as it is
                // near the top. Once a pull has begun (mPulled > 0), upward moves shrink it again.
                if (pullRefreshEnabled && !isRefreshing && mRefreshHeader.getParent() != null && (dy > 0 || mPulled > 0)) {
                    // The header grows by half the finger distance: a 120px drag adds 60px, so a
                    // refresh at 50dp needs a 100dp drag.
                    mPulled += dy / 2;
                    setHeaderHeight((int) mPulled);
                    // Returning before super keeps the list from scrolling while the header is
                    // being pulled.
                    return false;
                }
                break;
            default:
                mLastY = -1;
                // On up, cancel or any other action, a pull of at least the header height starts a
                // refresh with the header held at full height; a shorter pull collapses it.
                if (mPulled > 0 && !isRefreshing) {
                    if (mPulled >= mHeaderHeight && mLoadingListener != null) {
                        isRefreshing = true;
                        setHeaderHeight(mHeaderHeight);
                        mLoadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Reset so the next gesture starts a new pull.
                mPulled = 0;
                break;
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;
        private AdapterDataObserver observer;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions shift by heads(): an insert at inner 0 with two added
                    // headers becomes wrapper position 3.
                    notifyItemRangeChanged(start + heads(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + heads(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + heads(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is not mapped; the whole list is redrawn instead.
                    notifyDataSetChanged();
                }
            });
        }

        int heads() {
            // The refresh header row plus the added headers.
            return 1 + mHeaderViews.size();
        }

        boolean isFull(int position) {
            // Rows outside the inner items take the full width in grid layouts and are not bound
            // by the inner adapter.
            return position < heads() || position >= heads() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Always one more than the inner items plus added headers and footers, for the
            // load-more row, even while that footer is hidden.
            return heads() + adapter.getItemCount() + mFootViews.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int inner = position - heads();
            if (position == 0) {
                return TYPE_REFRESH;
            } else if (inner < 0) {
                // Position 1 gives TYPE_HEADER and position 2 gives TYPE_HEADER+1, matching the
                // mHeaderViews index.
                return TYPE_HEADER + position - 1;
            } else if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            int foot = inner - adapter.getItemCount();
            // Past the inner items come the added footers first, then the load-more row last.
            return foot < mFootViews.size() ? TYPE_FOOTER + foot : TYPE_LOAD;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - heads();
            return inner >= 0 && inner < adapter.getItemCount() ? adapter.getItemId(inner) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_LOAD) {
                view = mLoadingFooter;
            } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
                view = mHeaderViews.get(viewType - TYPE_HEADER);
            } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFootViews.size()) {
                view = mFootViews.get(viewType - TYPE_FOOTER);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // A View can have only one parent, so the shared view is removed from its current one
            // before RecyclerView adds it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                // Other layout params are replaced, keeping their height and forcing full width.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams() == null
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height));
            }
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isFull(position)) {
                // Header, footer and bar rows are fixed views with nothing to bind.
                adapter.onBindViewHolder(holder, position - heads());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            int position = holder.getLayoutPosition();
            // In a staggered grid, non-item rows take the full width; item rows are passed on to
            // the inner adapter instead.
            if (position >= 0 && isFull(position) && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            } else if (position >= 0 && !isFull(position)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header and footer rows take every span. Item positions are shifted to
                        // the inner adapter's numbering before its original lookup is asked.
                        return isFull(position) ? grid.getSpanCount() : inner.getSpanSize(position - heads());
                    }
                });
            }
        }
    }
}
