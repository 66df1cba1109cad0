// Stand-in for pickerview's TimePickerView: a dialog with a wheel (NumberPicker) per shown field of
// year, month, day, hour, minute, second, a cancel and a submit button; submit hands the chosen date,
// kept within the range, to the listener. Colours and sizes are not applied.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] LIMITS = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;
    private final Dialog dialog;

    private TimePickerView(final Builder b) {
        this.b = b;
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(b.cancelText);
        TextView title = new TextView(context);
        title.setText(b.title);
        Button submit = new Button(context);
        submit.setText(b.submitText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker[] pickers = new NumberPicker[6];
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            pickers[i] = new NumberPicker(context);
            int min = LIMITS[i][0], max = LIMITS[i][1];
            // Only the year wheel is limited by the range in this stub. Months, days and times
            // near the range's ends stay free and are clamped on submit, whereas pickerview also
            // narrows those wheels in the range's first and last year.
            if (i == 0 && b.start != null) {
                min = b.start.get(Calendar.YEAR);
            }
            if (i == 0 && b.end != null) {
                max = b.end.get(Calendar.YEAR);
            }
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            pickers[i].setWrapSelectorWheel(b.cyclic);
            final String label = b.labels[i] == null ? "" : b.labels[i];
            pickers[i].setFormatter(value -> value + label);
            if (b.type[i]) {
                wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, -2, 1));
            }
        }
        root.addView(wheels);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
            // The day wheel always runs to 31 in this stub, while pickerview shortens it to the
            // month's length. A day past the month's end is cut down here, so day 31 chosen with
            // month 2 of a non-leap year gives 28.
            c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            for (int i = 3; i < 6; i++) {
                c.set(FIELDS[i], b.type[i] ? pickers[i].getValue() : 0);
            }
            if (b.start != null && c.before(b.start)) {
                c = (Calendar) b.start.clone();
            }
            if (b.end != null && c.after(b.end)) {
                c = (Calendar) b.end.clone();
            }
            dialog.dismiss();
            b.listener.onTimeSelect(c.getTime(), v);
        });
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消", submitText = "确定", title = "";
        private String[] labels = new String[6];
        private boolean outSideCancelable = true, cyclic;
        private Calendar start, end, date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Ignored in this stub, which always shows a Dialog.
         */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
