/*
 * Binds each shopping-cart entry to one row: a thumbnail, a "¥" price with an enlarged integer
 * part, a name trimmed to two lines, a stock hint and a quantity. Rows whose status is "1" get the
 * selectable look, and every other status gets the greyed look with a delete button. The checkbox,
 * delete, reduce and increase taps do not change any data here; they only pass the row position to
 * shopInterface. firstDisablePosition, set by the owner before binding, decides which row shows
 * the divider bar and which row hides its bottom separator.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.ShoppingCarEntity;

public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCarEntity, BaseViewHolder> {


    /**
     * Receives the four row actions, so it must be set through setShopInterface before any row can
     * be tapped.
     */
    public shopInterface shopInterface;

    public void setFirstDisablePosition(int firstDisablePosition) {
        this.firstDisablePosition = firstDisablePosition;
    }

    /**
     * Position of the first greyed row, or -1 when none is set; at -1 no row at position 0 or
     * later matches the divider checks in convert.
     */
    private int firstDisablePosition = -1;



    public void setShopInterface(ShoppingCarAdapter.shopInterface shopInterface) {
        this.shopInterface = shopInterface;
    }

    public ShoppingCarAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarEntity item) {
        AppCompatImageView checkBox = (AppCompatImageView) helper.getView(R.id.checkBox);
        LinearLayout disableView = (LinearLayout) helper.getView(R.id.disableLayout);
        View divide= helper.getView(R.id.divide_bar);
        View viewww = helper.getView(R.id.viewww);
        AppCompatImageView goodIcon = (AppCompatImageView) helper.getView(R.id.goodIcon3);
        // The thumbnail goes through BaseQuickAdapter's child-click mechanism, so its taps reach
        // the adapter's item-child-click listener and not shopInterface.
        helper.addOnClickListener(R.id.goodIcon3);
        AppCompatImageView disableIcon = (AppCompatImageView) helper.getView(R.id.disableIcon);
        AppCompatTextView goodName = (AppCompatTextView) helper.getView(R.id.goodName);

        AppCompatTextView stock = (AppCompatTextView) helper.getView(R.id.stock);
        AppCompatTextView delete = (AppCompatTextView) helper.getView(R.id.delete);
        LinearLayout selectLayout = (LinearLayout) helper.getView(R.id.selectLayout);
        AppCompatImageView reduce = (AppCompatImageView) helper.getView(R.id.reduce);
        AppCompatTextView countNum = (AppCompatTextView) helper.getView(R.id.countNum);
        AppCompatImageView increase = (AppCompatImageView) helper.getView(R.id.increase);
        AppCompatTextView goodPrice = (AppCompatTextView) helper.getView(R.id.goodPrice);

        Glide.with(mContext).load(item.getGoodThumb()).into(goodIcon);
        // Status "1" shows the selection controls and a checkbox that follows isSelected, and
        // hides the delete button and the greyed overlay.
        if (item.getStatus().equals("1")) {
            delete.setVisibility(View.GONE);
            checkBox.setImageResource(item.isSelected() ? R.mipmap.icon_selected : R.mipmap.icon_unselected);
            // The price is split so only the integer part is enlarged. For example, "12.50"
            // becomes "¥" at 1x, "12" at 1.5x and ".50" at 1x. An empty fractional part is kept,
            // so both parts always exist.
            if (item.getGoodPrice().contains(".")) {
                String s[] = item.getGoodPrice().split("\\.", -1);
                if (null != s & s.length >= 2) {
                    String finalPriceInt = s[0];
                    String finalPriceFloat = "." + s[1];
                    RxTextTool.getBuilder("¥", mContext).setProportion(1.0f).setBold().setForegroundColor(0xffed4143)
                            .append(finalPriceInt).setBold().setForegroundColor(0xffed4143).setProportion(1.5f)
                            .append(finalPriceFloat).setProportion(1f).setForegroundColor(0xffed4143)
                            .into(goodPrice);
                }
            } else {
                // With no dot the whole price is the enlarged part, so "12" renders as "¥" at 1x
                // and "12" at 1.5x.
                RxTextTool.getBuilder("¥", mContext).setBold().setProportion(1f).setForegroundColor(0xffed4143)
                        .append(item.getGoodPrice()).setBold().setProportion(1.5f).setForegroundColor(0xffed4143)
                        .into(goodPrice);
            }
            selectLayout.setVisibility(View.VISIBLE);
            goodName.setTextColor(Color.BLACK);
            disableView.setVisibility(View.GONE);
            disableIcon.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
            // Greyed rows always show the unselected icon, whatever isSelected holds, and the
            // quantity controls are hidden so the count cannot be changed.
            checkBox.setImageResource(R.mipmap.unselected);
            selectLayout.setVisibility(View.GONE);
            disableView.setVisibility(View.VISIBLE);
            disableIcon.setVisibility(View.VISIBLE);
            // Same three-part price split as the status "1" branch, but every part is drawn bold
            // in 0x80000000.
            if (item.getGoodPrice().contains(".")) {
                String s[] = item.getGoodPrice().split("\\.", -1);
                if (null != s & s.length >= 2) {
                    String finalPriceInt = s[0];
                    String finalPriceFloat = "." + s[1];
                    RxTextTool.getBuilder("¥", mContext).setBold().setProportion(1f).setForegroundColor(0x80000000)
                            .append(finalPriceInt).setBold().setProportion(1.5f).setForegroundColor(0x80000000)
                            .append(finalPriceFloat).setBold().setProportion(1f).setForegroundColor(0x80000000)
                            .into(goodPrice);
                }
            } else {
                RxTextTool.getBuilder("¥", mContext).setBold().setProportion(1f).setForegroundColor(0x80000000)
                        .append(item.getGoodPrice()).setBold().setProportion(1.5f).setForegroundColor(0x80000000)
                        .into(goodPrice);
            }
        }



        // The row just above the first greyed row hides viewww, so its separator does not sit on
        // top of the divider bar. For example, with firstDisablePosition 4, row 3 hides viewww and
        // row 4 shows divide.
        if (firstDisablePosition-1 == helper.getAdapterPosition()) {
            viewww.setVisibility(View.GONE);
            }
        else {
            viewww.setVisibility(View.VISIBLE);

        }

        if ( firstDisablePosition == helper.getAdapterPosition()) {
            divide.setVisibility(View.VISIBLE);
        } else {
            divide.setVisibility(View.GONE);
        }

        // The span from SpanUtil goes first and the name is appended after it, so the later
        // truncation measures both as one text.
        goodName.setText(SpanUtil.getZySpan(mContext));
        goodName.append(item.getGoodName());


        // Truncation needs the real view width, which is only known after layout, so the work
        // waits for the next global layout pass.
        goodName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each bind truncates only once
                // and the shorter text it sets does not start another pass.
                goodName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //限制在两行宽度内，末尾省略
                TextPaint paint = goodName.getPaint();

                int paddingLeft = goodName.getPaddingLeft();

                int paddingRight = goodName.getPaddingRight();


                float moreText = goodName.getTextSize();

                // Two line widths minus one text size, which leaves room for the ellipsis. For
                // example, a 300px view with 10px padding on each side and 40px text gives (300 -
                // 20) * 2 - 40 = 520px.
                float availableTextWidth = (goodName.getWidth() - paddingLeft - paddingRight) * 2 - moreText;
                //被缩略的文本
                CharSequence ellipsizeStr = TextUtils.ellipsize(goodName.getText(), paint, availableTextWidth, TextUtils.TruncateAt.END);


                goodName.setText(ellipsizeStr);
            }
        });

        stock.setText("当前库存 " + item.getStock());
        int visiable = 0;
        // The stock hint shows only when stock does not exceed the count and the row has status
        // "1". For example, stock 3 and count 5 shows it, while stock 6 and count 5 hides it.
        if (item.getStock() > item.getCount())
            visiable = View.INVISIBLE;
        else
            visiable = item.getStatus().equals("1") ? View.VISIBLE : View.INVISIBLE;
        stock.setVisibility(visiable);
        // Shows the smaller of stock and count, so stock 3 with count 5 displays 3.
        countNum.setText(item.getStock() < item.getCount() ? "" + item.getStock() : "" + item.getCount());
        // The position is read when the tap happens rather than when the row is bound, so it stays
        // correct after rows above it are added or removed.
        checkBox.setOnClickListener(view -> {
            shopInterface.checkListener(helper.getAdapterPosition());
        });

        delete.setOnClickListener(view -> {
            shopInterface.deleteListener(helper.getAdapterPosition());
        });

        reduce.setOnClickListener(view -> {
            shopInterface.reduceListener(helper.getAdapterPosition());
        });

        increase.setOnClickListener(view -> {
            shopInterface.increaseListener(helper.getAdapterPosition());
        });

    }

    public interface shopInterface {
        void checkListener(int position);

        void deleteListener(int position);

        void increaseListener(int position);

        void reduceListener(int position);

    }
}
