/*
 * Builds a goods entry from JSON in which only goodsid, thumb, title, price and favourites are
 * required. If any of these is missing or mistyped, parsing ends with a printed stack trace.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiGoods {
	public String shoufa;//首发价格
	public int goodsid;//id
	public String thumb;//图片
	public int profileHeight;//头入佣总金额
	public int tmall;
	public String title;
	public String price;//价格
	public int favourites;//是否收藏
	public String profilep;//头入佣百分比
	/**
	 * videoCount is text here, unlike the int videoCount in CollectionGoods.
	 */
	public String videoCount;//视频数量
	public String profile;	 //合计值
	public FenLeiGoods(JSONObject jsonObject){
		try {
			goodsid = jsonObject.getInt("goodsid");
			thumb = jsonObject.getString("thumb");
			title = jsonObject.getString("title");
			price = jsonObject.getString("price");
			favourites = jsonObject.getInt("favourites");
			// Each optional key below is skipped when absent or JSON null and its field stays null
			// or 0, so a sparse object still fills the required fields.
			if(!jsonObject.isNull("profilep")){
				profilep = jsonObject.getString("profilep");
			}
			if(!jsonObject.isNull("profileHeight")){
				profileHeight = jsonObject.getInt("profileHeight");
			}
			if(!jsonObject.isNull("shoufa")){
				shoufa = jsonObject.getString("shoufa");
			}
			if(!jsonObject.isNull("videoCount")){
				videoCount = jsonObject.getString("videoCount");
			}
			if(!jsonObject.isNull("profile")){
				profile = jsonObject.getString("profile");
			}
			if(!jsonObject.isNull("tmall")){
				tmall = jsonObject.getInt("tmall");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
