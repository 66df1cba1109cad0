package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The converted link of a shopping page; the web screens hold one but read nothing from it yet.
 */
public class TbUrl {
}
