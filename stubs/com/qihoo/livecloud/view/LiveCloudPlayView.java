// Stand-in for the live-cloud SDK's LiveCloudPlayView, the surface its player renders video onto.
// No decoder or renderer here: it is a plain view that the play layout holds.
package com.qihoo.livecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LiveCloudPlayView extends View {
    public LiveCloudPlayView(Context context) {
        super(context);
    }

    public LiveCloudPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
