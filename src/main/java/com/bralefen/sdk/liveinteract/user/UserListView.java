package com.bralefen.sdk.liveinteract.user;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.List;

/**
 * The row of users in the room (their names), scrolled sideways; while a finger is on it the
 * pages behind it do not turn.
 */
public class UserListView extends RecyclerView {

    public UserListView(Context context) {
        this(context, null);
    }

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Shows the users of the list (AuthorBean); the adapter is told when the list changes. */
    public Adapter bind(final List users) {
        Adapter adapter = new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(((AuthorBean) users.get(position)).getVerifiedName());
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        };
        setAdapter(adapter);
        return adapter;
    }

    public void setScrollController(final ScrollController controller) {
        ScrollController.lockWhileTouched(this, controller);
    }
}
