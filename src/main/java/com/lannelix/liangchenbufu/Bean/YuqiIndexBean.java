/*
 * Reads status, reason and six strings from the "data" object of a JSON response, all within one
 * try block. Any exception, including a missing key, is caught and printed, and every field after
 * the failing read stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import org.json.JSONObject;

public class YuqiIndexBean {

	public int status;
	public String reason;
	public String mogujie, jd, weipinhui, hongdou, dianpu, dianzhongdian;

	public YuqiIndexBean(String string) {
		try {
			JSONObject jsonobj = new JSONObject(string);
			status = jsonobj.getInt("status");
			// reason is read whatever the status, so a response without it skips all six data
			// fields.
			reason = jsonobj.getString("reason");
			JSONObject jsonObject = jsonobj.getJSONObject("data");
			if (jsonObject.getString("jd") != null) {
				jd = jsonObject.getString("jd");
			}
			if (jsonObject.getString("mogujie") != null) {
				mogujie = jsonObject.getString("mogujie");
			}
			if (jsonObject.getString("hongdou") != null) {
				hongdou = jsonObject.getString("hongdou");
			}
			if (jsonObject.getString("weipinhui") != null) {
				weipinhui = jsonObject.getString("weipinhui");
			}
			if (jsonObject.getString("dianpu") != null) {
				dianpu = jsonObject.getString("dianpu");
			}
			if (jsonObject.getString("dianzhongdian") != null) {
				dianzhongdian = jsonObject.getString("dianzhongdian");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
