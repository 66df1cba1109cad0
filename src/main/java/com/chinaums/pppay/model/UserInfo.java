/*
 * Plain holder with public fields and no logic.
 */
package com.chinaums.pppay.model;

/**
 * 登录用户信息
 */
public class UserInfo {
	public String usrsysid;
	public String accountNo;
}
