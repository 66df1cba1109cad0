/*
 * Holds the name of a JS callback function; it cannot change after construction.
 */
package com.chinaums.pppay.quickpay;

/**
 * 网页调用的插件功能，带回调的JS函数名
 */
public class Function {
	private final String callback;

	public Function(String callback) {
		this.callback = callback;
	}

	public String getCallback() {
		return callback;
	}
}
