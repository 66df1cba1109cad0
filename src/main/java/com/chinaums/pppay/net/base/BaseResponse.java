package com.chinaums.pppay.net.base;

/**
 * 网络应答基类
 */
public abstract class BaseResponse {
}
