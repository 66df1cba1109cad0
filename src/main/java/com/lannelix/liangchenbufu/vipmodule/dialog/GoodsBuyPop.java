/*
 * Shows a full-screen bottom purchase sheet for one item. The user picks a quantity, sees the
 * running total and the delivery address, and confirms. The constructor builds and immediately
 * shows an inner PopupWindow, and ininView binds its views and wires the quantity, close, submit
 * and address taps. realCount is the shared quantity, while price and stock are strings stored by
 * setParams and reparsed on every quantity tap, so setParams must run before those buttons are
 * used. Confirming passes realCount to the SubmitListener, and tapping the address row calls the
 * addAddressListener; setDetailsAddress can then refresh the address text.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.AddressResult;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.NavigationUtil;
import com.lannelix.liangchenbufu.util.RxTextTool;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsBuyPop extends PopupWindow {
    private Context mContext;
    /**
     * The popup that is actually displayed; every show and dismiss call in this class targets this
     * inner window rather than the GoodsBuyPop instance itself.
     */
    private final PopupWindow addCartPop;

    /**
     * Selected quantity, starting at 1; reduce refuses to go below 1 and increase clamps it to the
     * parsed stock.
     */
    private int realCount = 1;
    private ImageView iv_close;
    private TextView tv_price;
    private TextView tv_count;
    private String imgGoodsthumb;
    private String price;
    private String name;
    private String stock;
    private TextView goods_name;
    private TextView goods_price;
    private ImageView goods_img;
    private AppCompatTextView detailsAddress;
    private AppCompatTextView phone;

    public GoodsBuyPop(final Activity mActivity, View mView, String type, boolean isHasNav) {
        mContext = mActivity;
        View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.buydialog_layout, null);

        // MATCH_PARENT on both axes makes the sheet cover the screen, and the true argument makes
        // it focusable so it receives input such as the back key.
        addCartPop = new PopupWindow(viewItem, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        addCartPop.setTouchable(true);
        addCartPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // With clipping disabled the window may extend past the screen bounds, for example down
        // over the navigation bar area.
        addCartPop.setClippingEnabled(false);
        addCartPop.setOutsideTouchable(true);

        // 点击外部取消
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        addCartPop.setBackgroundDrawable(colorDrawable);

        // This replaces the transparent ColorDrawable set just above; a non-null background is
        // what lets outside touches dismiss a PopupWindow on older platform versions.
        addCartPop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false hands every touch on to normal dispatch, so this interceptor consumes
        // nothing.
        addCartPop.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Returning here skips view binding and showing, leaving the view fields null, which is
        // why later methods null-check them.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        ininView(viewItem, mActivity);

        // With a navigation bar, the y offset lifts the sheet by the bar's height so its bottom
        // edge sits above the bar; each show is also passed to VdsAgent with the same arguments.
        if (isHasNav) {
            int navigationBarHeight = NavigationUtil.getNavigationBarHeight(mActivity);
            addCartPop.showAtLocation(mView, Gravity.BOTTOM, 0, navigationBarHeight);
            VdsAgent.showAtLocation(addCartPop, mView, Gravity.BOTTOM, 0, navigationBarHeight);
        } else {
            addCartPop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(addCartPop, mView, Gravity.BOTTOM, 0, 0);
        }

    }

    private addAddressListener addAddressListener;

    public void setAddAddressListener(addAddressListener addAddressListener) {
        this.addAddressListener = addAddressListener;
    }

    private SubmitListener submitListener;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Binds the views into fields for setParams and setDetailsAddress to fill later, and attaches
     * click handlers that all read or change the shared realCount.
     */
    private void ininView(View viewItem, Activity activity) {
        viewItem.findViewById(R.id.ll_top).setOnClickListener(view -> {
            addCartPop.dismiss();
        });
        goods_img = viewItem.findViewById(R.id.goods_img);
        goods_name = viewItem.findViewById(R.id.goods_name);
        goods_price = viewItem.findViewById(R.id.goods_price);
        iv_close = viewItem.findViewById(R.id.iv_close);
        tv_price = viewItem.findViewById(R.id.tv_price);
        tv_count = viewItem.findViewById(R.id.tv_count);
        detailsAddress = viewItem.findViewById(R.id.detailsAddress);
        phone = viewItem.findViewById(R.id.phone);
        AppCompatTextView reduce = viewItem.findViewById(R.id.reduce);
        AppCompatTextView countNum = viewItem.findViewById(R.id.countNum);

        countNum.setText("" + realCount);
        AppCompatTextView increase = viewItem.findViewById(R.id.increase);
        // Example: with price "10" and realCount 3, a tap gives 2, "共2件," and ¥20.00; at 1 a toast
        // is shown and nothing changes.
        reduce.setOnClickListener(view -> {
            if (realCount == 1) {
                ArmsUtils.makeText(mContext, "至少需选择1件商品");
            } else {
                realCount--;
                countNum.setText("" + realCount);
                if (tv_count != null) {
                    tv_count.setText("共" + realCount + "件,");
                }
                if (tv_price != null) {
                    double allprice = realCount * Double.valueOf(price);
                    // Rounding mode 4 is HALF_UP; going through the double's string keeps float
                    // noise out of the total, e.g. 3 × 19.9 = 59.699999999999996, shown as ¥59.70.
                    BigDecimal serviceCharge = new BigDecimal(allprice + "").setScale(2, 4);
                    tv_price.setText("\u00A5" + serviceCharge);
                }
            }
        });
        iv_close.setOnClickListener(view -> {
            addCartPop.dismiss();
        });
        increase.setOnClickListener(view -> {
            realCount++;
            // The count is raised first and then clamped: with stock "5", going from 4 to 5
            // already shows the max-stock toast and keeps 5, and any further tap falls back to 5.
            if (realCount >= Integer.valueOf(stock)) {
                ArmsUtils.makeText(mContext, "已达到该商品最大库存");
                realCount = Integer.valueOf(stock);
                countNum.setText("" + realCount);
                if (tv_count != null) {
                    tv_count.setText("共" + realCount + "件,");
                }
                if (tv_price != null) {
                    double allprice = realCount * Double.valueOf(price);
                    BigDecimal serviceCharge = new BigDecimal(allprice + "").setScale(2, 4);
                    tv_price.setText("\u00A5" + serviceCharge);
                }
            } else {
                countNum.setText("" + realCount);
                if (tv_count != null) {
                    tv_count.setText("共" + realCount + "件,");
                }
                if (tv_price != null) {
                    double allprice = realCount * Double.valueOf(price);
                    BigDecimal serviceCharge = new BigDecimal(allprice + "").setScale(2, 4);
                    tv_price.setText("\u00A5" + serviceCharge);
                }
            }
        });
        TextView submit = viewItem.findViewById(R.id.submit);
        // The listener receives the final quantity before the sheet closes; a listener must be set
        // before this tap.
        submit.setOnClickListener(view -> {
            submitListener.submitListener(realCount);
            addCartPop.dismiss();
        });
        RelativeLayout layout = viewItem.findViewById(R.id.r1);
        layout.setOnClickListener(v -> addAddressListener.addListener());
    }

    public interface SubmitListener {
        void submitListener(int count);
    }

    /**
     * A null result or null data shows the fill-in-address prompt; otherwise it shows the joined
     * address and, when available, the formatted name and phone.
     */
    public void setDetailsAddress(AddressResult result) {
        if (result == null || result.getData() == null) {
            detailsAddress.setText("请填写配送地址");
        } else {
            try {
                String dest;
                // Removes every whitespace run from the province/area part joined to the detail
                // part, e.g. "江苏省 南京市" + "1号 楼" becomes "江苏省南京市1号楼".
                String regEx = "\\s*|\t|\r|\n";  //过滤规则（此处为空格和换行符）
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(result.getData().getAddress().trim() + result.getData().getAddressdetail().trim());
                dest = m.replaceAll("");
                detailsAddress.setText(dest);
            } catch (Exception e) {
                // If the stripping step throws, the untouched joined address is shown instead.
                detailsAddress.setText(result.getData().getAddress().trim() + result.getData().getAddressdetail().trim());
            }
            // Only the first 11 characters are used, grouped 3-4-4 and appended straight after the
            // name, e.g. "张三" + "13812345678" gives "张三138 1234 5678"; shorter numbers leave the
            // phone text as it was.
            if (result.getData().getPhonenum().length() >= 11) {
                String start = result.getData().getPhonenum().substring(0, 3);
                String middle = result.getData().getPhonenum().substring(3, 7);
                String end = result.getData().getPhonenum().substring(7, 11);
                phone.setText(result.getData().getName() + start + " " + middle + " " + end);
            }
        }
    }

    /**
     * Stores the item data the quantity handlers reparse, then fills the total, image, name, unit
     * price and address for the current realCount.
     */
    public void setParams(Activity activity, String imgGoodsthumb, String price, String name, AddressResult result, String stock) {
        // Any exception, such as a price that is not a number, ends the remaining steps inside the
        // empty catch, leaving later views as they were.
        try {
            this.imgGoodsthumb = imgGoodsthumb;
            this.price = price;
            this.name = name;
            this.stock = stock;
            if (tv_count != null) {
                tv_count.setText("共" + realCount + "件,");
            }
            if (tv_price != null) {
                double allprice = realCount * Double.valueOf(price);
                BigDecimal serviceCharge = new BigDecimal(allprice + "").setScale(2, 4);
                tv_price.setText("\u00A5" + serviceCharge);
            }
            if (goods_img != null) {
                // Loads the thumbnail as a bitmap and, once it arrives, swaps in a drawable with
                // 4dp rounded corners.
                Glide.with(activity)
                        .asBitmap()
                        .load(imgGoodsthumb)
                        .into(new BitmapImageViewTarget(goods_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(goods_img.getResources(), resource);
                                //设置圆角弧度
                                circularBitmapDrawable.setCornerRadius(DeviceUtils.dpToPixel(activity, 4));
                                goods_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            if (goods_name != null) {
                goods_name.setText(name);
            }
            if (goods_price != null) {
                // Splits on the first dot so the integer part is bold at 1.75× size, e.g. "19.90"
                // shows ¥ then a large "19" then ".90"; for a value like "19." the split yields
                // one piece, so both parts stay empty and only ¥ appears.
                if (price.contains(".")){
                    String finalPriceInt = "";
                    String finalPriceFloat = "";
                    String[] filter = price.split("\\.");
                    if (filter != null & filter.length >= 2) {
                        finalPriceInt = filter[0];
                        finalPriceFloat = "." + filter[1];
                    }
                    RxTextTool.getBuilder("", mContext)
                            .append("\u00A5").setProportion(1f)
                            .append(finalPriceInt).setBold().setProportion(1.75f)
                            .append(finalPriceFloat).setProportion(1f)
                            .into(goods_price);
                }else{
                    RxTextTool.getBuilder("", mContext)
                            .append("\u00A5").setProportion(1f)
                            .append(price).setBold().setProportion(1.75f)
                            .into(goods_price);
                }

            }
            // As in setDetailsAddress, a null getData() counts as no address.
            if (result == null || result.getData() == null) {
                detailsAddress.setText("请填写配送地址");
            } else {

                try {
                    String dest;
                    String regEx = "\\s*|\t|\r|\n";  //过滤规则（此处为空格和换行符）
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(result.getData().getAddress().trim() + result.getData().getAddressdetail().trim());
                    dest = m.replaceAll("");
                    detailsAddress.setText(dest);
                } catch (Exception e) {
                    detailsAddress.setText(result.getData().getAddress().trim() + result.getData().getAddressdetail().trim());
                }

                if (result.getData().getPhonenum().length() >= 11) {
                    String start = result.getData().getPhonenum().substring(0, 3);
                    String middle = result.getData().getPhonenum().substring(3, 7);
                    String end = result.getData().getPhonenum().substring(7, 11);
                    phone.setText(result.getData().getName() + start + " " + middle + " " + end);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Invoked when the address row (r1) is tapped.
     */
    public interface addAddressListener {
        void addListener();
    }

}
