// Stand-in for citypickerview's CityPicker: a dialog with province, city and district wheels
// (NumberPicker) over a few built-in provinces; submit hands the chosen names to the listener.
// Colours, sizes and padding are not applied.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

public class CityPicker {
    // province|city:district,district;city:district...
    private static final String[] AREAS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区",
            "上海市|上海市:黄浦区,徐汇区,浦东新区",
            "广东省|广州市:天河区,越秀区,海珠区;深圳市:福田区,南山区,宝安区",
            "陕西省|西安市:雁塔区,碑林区,未央区;咸阳市:秦都区,渭城区",
            "浙江省|杭州市:西湖区,上城区;宁波市:海曙区,鄞州区"};

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public interface OnScollListener {
        void onScoll(String province, String city);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final NumberPicker province, city, district;
    private OnCityItemClickListener listener;
    private OnScollListener scollListener;

    private CityPicker(Builder b) {
        Context context = b.context;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        titleView = new TextView(context);
        titleView.setText(b.title);
        Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        province = new NumberPicker(context);
        city = new NumberPicker(context);
        district = new NumberPicker(context);
        for (NumberPicker p : new NumberPicker[]{province, city, district}) {
            wheels.addView(p, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = AREAS[i].split("\\|")[0];
        }
        fill(province, provinces, b.province);
        fill(city, cities(), b.city);
        fill(district, districts(), b.district);
        if (b.onlyProvinceAndCity) {
            setHideQu();
        }
        province.setOnValueChangedListener((p, o, n) -> {
            fill(city, cities(), null);
            fill(district, districts(), null);
            scolled();
        });
        city.setOnValueChangedListener((p, o, n) -> {
            fill(district, districts(), null);
            scolled();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                // Only three names are passed here, whereas the library also passes a fourth entry
                // (the district's postcode) in the array.
                listener.onSelected(value(province), value(city), value(district));
            }
        });
    }

    private String[] cities() {
        String[] parts = AREAS[province.getValue()].split("\\|")[1].split(";");
        String[] names = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            names[i] = parts[i].split(":")[0];
        }
        return names;
    }

    private String[] districts() {
        return AREAS[province.getValue()].split("\\|")[1].split(";")[city.getValue()].split(":")[1].split(",");
    }

    private static void fill(NumberPicker picker, String[] names, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Arrays.asList(names).indexOf(selected)));
    }

    private static String value(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private void scolled() {
        if (scollListener != null) {
            scollListener.onScoll(value(province), value(city));
        }
    }

    public void show() {
        dialog.show();
    }

    public void setHideQu() {
        district.setVisibility(View.GONE);
    }

    public void setmTitle(String title) {
        titleView.setText(title);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnScollListener(OnScollListener listener) {
        scollListener = listener;
    }

    public static class Builder {
        private final Context context;
        private String province, city, district, title = "";
        private boolean onlyProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyProvinceAndCity = only;
            return this;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        /**
         * The cyclic settings and visibleItemsCount are ignored too, unlike the library, whose
         * wheels apply them.
         */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
