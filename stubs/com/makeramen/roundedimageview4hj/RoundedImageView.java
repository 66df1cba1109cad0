// Stands in for the live SDK's repackaged copy of RoundedImageView (com.makeramen.roundedimageview4hj,
// not served): the served com.makeramen:roundedimageview under the package the SDK imports.
package com.makeramen.roundedimageview4hj;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
