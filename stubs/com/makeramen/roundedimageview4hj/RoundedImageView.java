// Stands in for the live SDK's repackaged copy of RoundedImageView (com.makeramen.roundedimageview4hj,
// not served): the served com.makeramen:roundedimageview under the package the SDK imports; a verified
// user's avatar gets a small badge dot at its lower right (blue verified, gold a medal).
package com.makeramen.roundedimageview4hj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verifiedType;
    private int medal;

    /** The user's verified kind and medal level (0: none); either draws the badge. */
    public void setVerified(int verifiedType, int medal) {
        this.verifiedType = verifiedType;
        this.medal = medal;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (verifiedType > 0 || medal > 0) {
            float r = Math.min(getWidth(), getHeight()) / 8f;
            badge.setColor(verifiedType > 0 ? Color.rgb(0x2a, 0x8c, 0xf0) : Color.rgb(0xf0, 0xb4, 0x1e));
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, badge);
        }
    }
}
