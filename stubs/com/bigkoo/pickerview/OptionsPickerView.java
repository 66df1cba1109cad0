// Stand-in for pickerview's OptionsPickerView: a dialog with one wheel (NumberPicker) for the first
// options and, when given, one for the second options of the chosen first; submit hands the chosen
// positions to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final NumberPicker first, second;
    private List<?> items1;
    private List<? extends List<?>> items2;

    private OptionsPickerView(Context context, final OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        wheels.addView(first, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(wheels);
        dialog.setContentView(root);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // The third option is always 0 here because this stub has no third wheel, while
            // pickerview's setPicker also takes a third level of options. With no second options,
            // the second value is 0 as well.
            listener.onOptionsSelect(first.getValue(), items2 == null ? 0 : second.getValue(), 0, v);
        });
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        fill(first, items1);
        fillSecond();
    }

    private void fillSecond() {
        second.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        if (items2 != null && first.getValue() < items2.size()) {
            fill(second, items2.get(first.getValue()));
        }
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }
}
