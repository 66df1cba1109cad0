package com.lannelix.liangchenbufu.vipmodule.listener;

import android.os.Bundle;

/**
 * Steps of a dialog's or screen's life, told to whoever shows it.
 */
public interface LifeListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
