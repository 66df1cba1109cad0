package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Flowing rows of TagViews, one per Tag given to setTags; a tap hands the TagView and its Tag to
 * the OnTagClickListener.
 */
public class TagListView extends FlowTagLayout {
    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private OnTagClickListener mOnTagClickListener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** Replaces the shown tags by these. */
    public void setTags(List<? extends Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            addView(new TagView(getContext(), tag));
        }
    }

    @Override
    protected void onTagClick(View view, int position) {
        super.onTagClick(view, position);
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick((TagView) view, (Tag) view.getTag());
        }
    }
}
