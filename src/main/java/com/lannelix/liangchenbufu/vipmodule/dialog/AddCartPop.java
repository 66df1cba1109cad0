/*
 * Shows a bottom quantity picker for one goods item and hands the chosen count to an
 * AddCartListener. The constructor builds an inner full-screen PopupWindow, wires its views
 * through ininView and displays it at once if the activity is still running; the AddCartPop object
 * itself is never shown. realCount is shared state: the minus and plus handlers change it,
 * isCanAdd may roll it back, and the add-cart button passes it out. setParams fills in image, name
 * and price afterwards, skipping any view that was never found.
 */
package com.lannelix.liangchenbufu.vipmodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.NavigationUtil;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;

import java.util.List;

public class AddCartPop extends PopupWindow {
    private final PopupWindow addCartPop;
    private Context mContext;
    /**
     * Starts at 1, and the minus handler never lets it drop below 1.
     */
    private int realCount = 1;
    private AddCartListener addCartListener;
    /**
     * Defaults to 999 until the constructor's last step overwrites it. The plus handler reads the
     * field at click time, so that late assignment still applies.
     */
    private int maxCount = 999;
    private ImageView goods_img;
    private TextView goods_name, goods_price;
    private String imgGoodsthumb, price, name;
    private String id = "";

    public interface AddCartListener {
        void addCart(int count);
    }

    public void setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    public AddCartPop(Activity mActivity, View mView, String type, boolean isHasNav, int maxCount, String id) {
        this.mContext = mActivity;
        this.id = id;


        View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.cartdialog_layout, null);
        addCartPop = new PopupWindow(viewItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        addCartPop.setTouchable(true);
        addCartPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        addCartPop.setClippingEnabled(false);
        addCartPop.setOutsideTouchable(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        addCartPop.setBackgroundDrawable(colorDrawable);
        // The second call replaces the transparent ColorDrawable, so the BitmapDrawable is the
        // background in effect.
        addCartPop.setBackgroundDrawable(new BitmapDrawable());
        addCartPop.setTouchInterceptor((v, event) -> false);
        // When the activity is null or finishing, the views are not wired and nothing is shown.
        // That leaves goods_img, goods_name and goods_price null for setParams.
        if (mActivity != null && !mActivity.isFinishing()) {
            ininView(viewItem);

            if (isHasNav) {
                int with = 0;
                // With Gravity.BOTTOM, this y offset lifts the popup by the navigation bar height,
                // so its bottom edge sits above the bar instead of under it.
                int height = NavigationUtil.getNavigationBarHeight(mActivity);
                addCartPop.showAtLocation(mView, Gravity.BOTTOM, with, height);
                // Reports the same show to the GrowingIO agent after the real call.
                VdsAgent.showAtLocation(addCartPop, mView, Gravity.BOTTOM, with, height);
            } else {
                addCartPop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                VdsAgent.showAtLocation(addCartPop, mView, Gravity.BOTTOM, 0, 0);

            }
        }
        this.maxCount = maxCount;
    }

    private void ininView(View viewItem) {
        viewItem.findViewById(R.id.ll_top).setOnClickListener(view -> addCartPop.dismiss());
        ImageView iv_close = viewItem.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view -> addCartPop.dismiss());
        goods_img = viewItem.findViewById(R.id.goods_img);
        goods_name = viewItem.findViewById(R.id.goods_name);
        goods_price = viewItem.findViewById(R.id.goods_price);
        AppCompatImageView reduce = viewItem.findViewById(R.id.reduce);
        AppCompatTextView countNum = viewItem.findViewById(R.id.countNum);
        countNum.setText(realCount + "");
        AppCompatImageView increase = viewItem.findViewById(R.id.increase);

        reduce.setOnClickListener(view -> {
            // At 1, a toast is shown and both the count and the label stay unchanged.
            if (realCount == 1) {
                ArmsUtils.makeText(mContext, "至少需选择1件商品");
                return;
            } else {
                realCount--;
            }
            countNum.setText(realCount + "");
        });
        increase.setOnClickListener(view -> {
            // The count is raised before checking because isCanAdd compares the new value with the
            // remaining stock. On failure, isCanAdd itself steps realCount back and the label
            // keeps its old text.
            realCount++;
            if (isCanAdd(id)) {
                // Example: maxCount 3, realCount 3, goods not in the cart. The count becomes 4,
                // isCanAdd returns true, and 4 > 3 shows the toast and resets the count to 3.
                if (realCount > maxCount) {
                    ArmsUtils.makeText(mContext, "已达到该商品最大库存");
                    realCount = maxCount;
                }
                countNum.setText(realCount + "");
            }
        });

        TextView addcart = viewItem.findViewById(R.id.addcart);
        addcart.setOnClickListener(view -> {
            // The listener is called without a null check, so setAddCartListener must be called
            // before this button can be tapped.
            addCartListener.addCart(realCount);
            addCartPop.dismiss();
        });
    }


    /**
     * Call after construction; price must be non-null because contains is called on it.
     */
    public void setParams(Activity activity, String imgGoodsthumb, String price, String name) {
        this.imgGoodsthumb = imgGoodsthumb;
        this.price = price;
        this.name = name;

        if (goods_img != null) {
            // super.setResource shows the plain bitmap first; it is then replaced by a copy with 4
            // dp rounded corners.
            Glide.with(activity).asBitmap().load(imgGoodsthumb)
                    .into(new BitmapImageViewTarget(goods_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(goods_img.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(DeviceUtils.dpToPixel(activity, 4));
                            goods_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        if (goods_name != null) {
            goods_name.setText(name);
        }
        if (goods_price != null) {
            // Example: "12.50" splits into "12" and ".50", giving ¥ at normal size, 12 in bold at
            // 1.75×, and .50 at normal size. A price ending in a dot, such as "12.", splits into
            // one part, so both parts stay empty and only ¥ is shown.
            if (price.contains(".")) {
                String finalPriceInt = "";
                String finalPriceFloat = "";
                String[] filter = price.split("\\.");
                if (filter != null &
                        filter.length >= 2) {
                    finalPriceInt = filter[0];
                    finalPriceFloat = "." + filter[1];
                }
                RxTextTool.getBuilder("", mContext)
                        .append("¥").setProportion(1.0f)
                        .append(finalPriceInt).setBold().setProportion(1.75f)
                        .append(finalPriceFloat).setProportion(1.0f)
                        .into(goods_price);
            } else {
                RxTextTool.getBuilder("", mContext)
                        .append("¥").setProportion(1.0f)
                        .append(price).setBold().setProportion(1.75f)
                        .into(goods_price);
            }
        }
    }

    /**
     * Reads the cart cached for the current user, keyed by the USER_ID preference as text with 0
     * as the default. Returns false once realCount exceeds what is left of the matching item's
     * stock, and true when there is no cached list or no entry has this goods id.
     */
    public boolean isCanAdd(String id) {
        List<ShoppingCarEntity> hasList = (List<ShoppingCarEntity>) BaseApplication.lruJsonCacheA
                .getAsObject(SPUtil.get(mContext, "USER_ID", 0) + "");
        if (hasList != null && !"".equals(hasList)) {
            for (int i = 0; i < hasList.size(); i++) {
                if (hasList.get(i).getGoodsId().equals(id)) {
                    // A cached count above stock is first lowered to stock, so the remaining room
                    // is never negative.
                    if (hasList.get(i).getStock() < hasList.get(i).getCount()) {
                        hasList.get(i).setCount(hasList.get(i).getStock());
                    }
                    // Example: stock 10 with 8 already in the cart leaves room for 2. realCount 3
                    // shows the toast, drops back to 2 and returns false.
                    if (realCount > hasList.get(i).getStock() - hasList.get(i).getCount()) {
                        ArmsUtils.makeText(mContext, "已达到该商品最大库存");
                        realCount--;
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
