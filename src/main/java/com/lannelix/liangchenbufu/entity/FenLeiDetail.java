/*
 * Reads videoid, goodsName and thumb from JSON in that order. A missing key stops the reading and
 * leaves the remaining fields null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiDetail {
	public String thumb;
	public String goodsName;
	public int videoId;
	public FenLeiDetail(JSONObject json){
		try {
			videoId = json.getInt("videoid");
			goodsName = json.getString("goodsName");
			thumb = json.getString("thumb");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
