/*
 * Puts a click hook between RecyclerView and its subclasses: onCreateViewHolder and
 * onBindViewHolder forward to the abstract onMy methods, and binding also wires the row to the
 * OnItemClickListener, if one is set, passing the adapter, the row view and its position.
 */
package com.lannelix.liangchenbufu.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.Listener.OnItemClickListener;

/**
 * RecyclerView adapter whose subclasses fill onMyCreateViewHolder / onMyBindViewHolder; a tap on
 * a row goes to the OnItemClickListener with the row's position.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public abstract VH onMyCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(VH holder, int position);

    public abstract Object getItem(int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onMyCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listener is read at bind time, so one set later reaches rows only when they bind
        // again, and a recycled row bound while none is set keeps its older click handler.
        if (mOnItemClickListener != null) {
            // The position is captured when the row binds, so rows moved by inserts or removals
            // without a rebind report the old position.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(this, v, position));
        }
        onMyBindViewHolder(holder, position);
    }
}
