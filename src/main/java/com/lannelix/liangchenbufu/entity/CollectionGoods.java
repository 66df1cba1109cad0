/*
 * Builds one goods record from a JSON object by copying each key into a public field, in a fixed
 * order, inside one try block. A JSONException prints its stack trace and ends the copy, so every
 * field after the failing key keeps its default of null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionGoods {
	public int goodsid;//首发商品id
	public String thumb;//图片
	public String title;
	public String price;//价格
	public int favourites;//是否收藏
	public String profilep;//头入佣百分比
	public int profileHeight;//头入佣金额
	public String profile;//头入佣总金额
	public String shoufa;//首发价格
	public int videoCount;//视频数量
	public int tmall;
	public CollectionGoods(JSONObject jsonObject){
		try {
			// The JSON key here is "id", not "goodsid".
			goodsid = jsonObject.getInt("id");
			thumb = jsonObject.getString("thumb");
			title = jsonObject.getString("title");
			price = jsonObject.getString("price");
			favourites = jsonObject.getInt("favourites");
			
			// isNull is true for both a missing key and JSON null, so shoufa stays null instead of
			// stopping the rest of the parse.
			if(!jsonObject.isNull("shoufa")){
			shoufa = jsonObject.getString("shoufa");
			}
			videoCount = jsonObject.getInt("videoCount");
			profileHeight = jsonObject.getInt("profileHeight");
			profilep = jsonObject.getString("profilep");
			profile = jsonObject.getString("profile");
			tmall = jsonObject.getInt("tmall");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
