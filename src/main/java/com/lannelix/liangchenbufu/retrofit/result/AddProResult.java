package com.lannelix.liangchenbufu.retrofit.result;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface).
 */
public class AddProResult {
}
