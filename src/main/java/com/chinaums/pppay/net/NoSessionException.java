/*
 * Checked exception that carries only a message.
 */
package com.chinaums.pppay.net;

/**
 * 会话失效
 */
public class NoSessionException extends Exception {

	public NoSessionException(String msg) {
		super(msg);
	}
}
