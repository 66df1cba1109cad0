/*
 * Groups the response type of the direct login call, which adds nothing to BaseResponse.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseResponse;

/**
 * 直接登录
 */
public class LoginDirectAction {

	public static class Response extends BaseResponse {
	}
}
