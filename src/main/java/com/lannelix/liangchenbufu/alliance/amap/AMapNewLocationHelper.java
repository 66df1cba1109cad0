package com.lannelix.liangchenbufu.alliance.amap;

/**
 * Location helper of the alliance (offline shops) screens; the home tab only keeps a reference to one.
 */
public class AMapNewLocationHelper {
}
