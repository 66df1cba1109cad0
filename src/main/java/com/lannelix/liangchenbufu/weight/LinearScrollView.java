/*
 * Draws a horizontal scroll indicator for a bound RecyclerView. A grey track 46 dp long is centred
 * on the screen width, with a red thumb 23 dp long on top. bindRecyclerView listens for scrolls
 * and turns the list's scroll position into lineOffset. It then calls postInvalidate, and onDraw
 * shifts the thumb by that offset. The thumb runs from the track's left end at offset 0 to its
 * right end at full scroll.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lannelix.liangchenbufu.util.ArmsUtils;

public class LinearScrollView extends View {
    private Context context;
    //偏移量

    private int offset = 0;
    //线的长度
    private int backLineWidth = 46;
    //上层线的长度
    private int upLineWidth = 23;
    //上层线的左偏移
    private float lineOffset = 0;
    //当前屏幕可见区域
    private float curWidth;
    //可滚动的区域
    private float totalWidth;
    float proportion;
    float maxEndX;
    private Paint paint;

    public LinearScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public LinearScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LinearScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setStrokeWidth(10);//横向线条宽度
        paint.setStrokeCap(Paint.Cap.ROUND);//横向线条线条头部样式
        paint.setColor(0xFFE6E6E6);//paint颜色
        // The track runs from half the screen width minus upLineWidth dp to plus upLineWidth dp at
        // y = 10 px. Its length is therefore 2 × 23 = 46 dp, which equals backLineWidth.
        canvas.drawLine(ArmsUtils.getScreenWidth(context) / 2 - ArmsUtils.dip2px(context, upLineWidth), 10, ArmsUtils.getScreenWidth(context) / 2 + ArmsUtils.dip2px(context, upLineWidth), 10, paint);
        paint.reset();
        paint.setStrokeWidth(10);//横向线条宽度
        paint.setStrokeCap(Paint.Cap.ROUND);//横向线条线条头部样式
        paint.setColor(0xFFF01A50);//paint颜色
        // The thumb spans from the track's left end to the screen centre, both moved right by
        // lineOffset.
        canvas.drawLine(ArmsUtils.getScreenWidth(context) / 2 - ArmsUtils.dip2px(context, upLineWidth) + lineOffset, 10, ArmsUtils.getScreenWidth(context) / 2 + lineOffset, 10, paint);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //屏幕的宽度
                curWidth = recyclerView.computeHorizontalScrollExtent();//当前屏幕的宽度
                totalWidth = recyclerView.computeHorizontalScrollRange();//总长度
                Log.e("totalWidth", totalWidth + "" + curWidth + "");
                offset = recyclerView.computeHorizontalScrollOffset();//偏移量
                maxEndX = (float) (totalWidth - curWidth);
                // When the content fits on screen, maxEndX is 0 or less, so the proportion is
                // forced to 0 rather than dividing by it.
                proportion = maxEndX > 0 ? offset / maxEndX : 0;//已滚动的比例
                // Example: range 3000, extent 1000 and offset 500 give maxEndX 2000 and proportion
                // 0.25. At density 2 the free travel is dip2px(23) = 46 px, so lineOffset = 11.5
                // px. At full scroll the offset is 46 px, putting the thumb's right end on the
                // track's right end.
                lineOffset = proportion * ArmsUtils.dip2px(context, backLineWidth - upLineWidth);
                // postInvalidate schedules onDraw, which reads the new lineOffset.
                postInvalidate();
            }
        });
    }
}
