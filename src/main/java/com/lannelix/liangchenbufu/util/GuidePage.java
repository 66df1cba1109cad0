/*
 * Declares a callback interface that is handed an int index.
 */
package com.lannelix.liangchenbufu.util;

/**
 * 新手引导页
 */
public class GuidePage {

    public interface NextClickListener {
        void setNextClick(int index);
    }
}
