package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "- amount +" counter of a goods row: the buttons change the amount by one (never below 0) and
 * tell the listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private int amount;
    private final TextView btnDecrease, etAmount, btnIncrease;
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = add("-");
        etAmount = add("0");
        btnIncrease = add("+");
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    private TextView add(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        addView(v);
        return v;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /** Back to 0, without telling the listener. */
    public void setAmount() {
        setnewAmount(0);
    }

    /** Shows the amount kept for a row, without telling the listener. */
    public void setnewAmount(int amount) {
        this.amount = amount;
        etAmount.setText(String.valueOf(amount));
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease && amount == 0) return;
        setnewAmount(amount + (v == btnIncrease ? 1 : -1));
        if (listener != null) listener.onAmountChange(this, amount);
    }
}
