package com.lannelix.liangchenbufu.filter;

/**
 * 滤镜demo
 */

public class VideoFilterDemo2 {
}
