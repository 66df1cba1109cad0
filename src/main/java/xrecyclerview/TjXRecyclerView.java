package xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * XRecyclerView for the recommended-goods grid: it is told the goods list the adapter shows, and
 * asks for more only once that list holds goods.
 */
public class TjXRecyclerView extends XRecyclerView {
    private List<?> bnSj;

    public TjXRecyclerView(Context context) {
        super(context);
    }

    public TjXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setbnSj(List<?> list) {
        bnSj = list;
    }

    @Override
    protected boolean canLoadMore() {
        return bnSj != null && !bnSj.isEmpty();
    }
}
