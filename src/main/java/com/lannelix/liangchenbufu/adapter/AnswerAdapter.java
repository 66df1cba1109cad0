/*
 * Displays a question-and-answer list in which each answer panel starts collapsed, and a per-row
 * arrow toggles it with a scale animation. The list comes from the constructor or refreshAdapter,
 * and both swap a null list for an empty one. Binding sets the texts, resets the panel and arrow,
 * and attaches a fresh click listener. The listener reads the panel's current visibility to choose
 * between expanding and collapsing. VdsAgent calls accompany each click and visibility change for
 * GrowingIO tracking.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.AnswerResult;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHodler> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<AnswerResult.Mode> modeList;

    public AnswerAdapter(Context mContext, List<AnswerResult.Mode> modeList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (modeList != null) {
            this.modeList = modeList;
        } else {
            this.modeList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<AnswerResult.Mode> modeList) {
        if (modeList != null) {
            this.modeList = modeList;
        } else {
            this.modeList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler holder = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_answer_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, int position) {
        final AnswerResult.Mode mode = modeList.get(position);
        // A leading tab indents the first line of both question and answer.
        holder.tv_quest.setText("\t" + mode.getQuest());
        holder.tv_answer.setText("\t" + mode.getAnswer());
        // A recycled holder may still show the previous question's answer, so every bind starts
        // collapsed.
        holder.rl_answer.setVisibility(View.GONE);
        // Reports the visibility change to the GrowingIO agent; every setVisibility in this class
        // is paired this way.
        VdsAgent.onSetViewVisibility(holder.rl_answer, View.GONE);
        holder.tv_up.setImageResource(R.mipmap.hrz_answer_up);
        // A new listener replaces the one from the row's previous bind and captures this holder,
        // so a tap toggles only its own row.
        holder.tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //展开或收起答案
                if (holder.rl_answer.getVisibility() == View.GONE) {
                    holder.rl_answer.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.rl_answer, View.VISIBLE);
                    holder.tv_up.setImageResource(R.mipmap.hrz_answer_down);
                    // Grows from zero to full size on both axes over 500 ms, pivoting on the
                    // top-left corner since no pivot is given.
                    Animation animation = new ScaleAnimation(0, 1, 0, 1);
                    animation.setDuration(500);
                    holder.rl_answer.startAnimation(animation);
                } else {
                    holder.tv_up.setImageResource(R.mipmap.hrz_answer_up);
                    // The reverse of the expand animation: it shrinks from full size to zero over
                    // 500 ms.
                    Animation animation = new ScaleAnimation(1, 0, 1, 0);
                    animation.setDuration(500);
                    holder.rl_answer.startAnimation(animation);
                    holder.rl_answer.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_answer, View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modeList.size();
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {

        private TextView tv_quest;
        private ImageView tv_up;
        private RelativeLayout rl_answer;
        private TextView tv_answer;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_quest = (TextView) itemView.findViewById(R.id.tv_quest);
            tv_up = (ImageView) itemView.findViewById(R.id.tv_up);
            rl_answer = (RelativeLayout) itemView.findViewById(R.id.rl_answer);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
        }
    }
}
