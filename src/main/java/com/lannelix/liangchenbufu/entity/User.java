/*
 * Builds a user profile from JSON, either from raw text or from an already parsed object. avatar,
 * username, gender, note, level and auth are read with getString. A missing one throws
 * JSONException, which is printed and swallowed, so that field and every later one stay unset. The
 * remaining keys are read only when present and not JSON null. The two constructors read different
 * key sets, so check both when adding a field.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	public int userId;
	public String userName;
	/**
	 * Starts as an empty string rather than null, so code reading headIcon still gets "" when
	 * parsing fails before avatar.
	 */
	public String headIcon = "";// 默认空串
	public String gender;
	public String note;
	public String rongyunToken;
	public String locaUserState;
	public String level;
	public String auth;
	public String phone;
	public String open;
	public String showid;
	public String firstLogin;
	public String phonenum;
	public String passwordSet;
	public String wx;
	public String isHaveGoodAddress;
	public String unionId;
	public String openId;

	public User() {
	}

	/**
	 * Parses raw text first. Malformed text throws at the JSONObject call, so no field is set and
	 * headIcon stays "".
	 */
	public User(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			// userid is optional; without it userId stays 0.
			if (!obj.isNull("userid")) {
				userId = obj.getInt("userid");
			}
			headIcon = obj.getString("avatar");
			userName = obj.getString("username");
			gender = obj.getString("gender");
			note = obj.getString("note");
			
			// Here rongyunToken and focusp are both optional, unlike the JSONObject constructor,
			// which requires focusp and never reads rongyunToken.
			if(!obj.isNull("rongyunToken")){
				rongyunToken = obj.getString("rongyunToken");
			}
			if (!obj.isNull("focusp"))
				locaUserState = obj.getString("focusp");
			level = obj.getString("level");
			auth = obj.getString("auth");
			if (!obj.isNull("phone"))
				phone =obj.getString("phone");
			if (!obj.isNull("open"))
				open =obj.getString("open");
			if (!obj.isNull("showid"))
				showid =obj.getString("showid");
			if (!obj.isNull("firstLogin"))
				firstLogin =obj.getString("firstLogin");
			if (!obj.isNull("phonenum"))
				phonenum =obj.getString("phonenum");
			if (!obj.isNull("passwordSet"))
				passwordSet =obj.getString("passwordSet");
			if (!obj.isNull("wx"))
				wx =obj.getString("wx");
			if (!obj.isNull("isHaveGoodAddress"))
				isHaveGoodAddress =obj.getString("isHaveGoodAddress");
			if (!obj.isNull("unionId"))
				unionId =obj.getString("unionId");
			if (!obj.isNull("openId"))
				openId =obj.getString("openId");


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads from an already parsed object. Unlike the String constructor, it does not read
	 * rongyunToken, isHaveGoodAddress, unionId or openId, so those stay null.
	 */
	public User(JSONObject obj) {
		try {
			if (!obj.isNull("userid")) {
				userId = obj.getInt("userid");
			}
			headIcon = obj.getString("avatar");
			userName = obj.getString("username");
			gender = obj.getString("gender");
			note = obj.getString("note");
			// focusp is required in this constructor. If it is missing, level, auth and every
			// optional field after it are skipped.
			locaUserState = obj.getString("focusp");
			level = obj.getString("level");
			auth = obj.getString("auth");
			if (!obj.isNull("phone"))
				phone =obj.getString("phone");
			if (!obj.isNull("open"))
				open =obj.getString("open");
			if (!obj.isNull("showid"))
				showid =obj.getString("showid");
			if (!obj.isNull("firstLogin"))
				firstLogin =obj.getString("firstLogin");
			if (!obj.isNull("phonenum"))
				phonenum =obj.getString("phonenum");
			if (!obj.isNull("passwordSet"))
				passwordSet =obj.getString("passwordSet");
			if (!obj.isNull("wx"))
				wx =obj.getString("wx");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
