/*
 * Holds three animation callbacks, start, per-update with the view and current value, and stop, in
 * a holder that has only a private constructor.
 */
package com.lannelix.liangchenbufu.Listener;

import android.view.View;

public class AnimationListener {
    private AnimationListener(){

    }

    /**
     * 开始
     */
    public interface Start
    {
        public void onStart();
    }

    /**
     * 进行时
     */
    public interface Update<V extends View>
    {
        public void update(V v, float cVal);
    }

    /**
     * 结束
     */
    public interface Stop
    {
        public void onStop();
    }
}
