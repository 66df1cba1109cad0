/*
 * Fills a store record from JSON. Every key is required and read in order, so a missing key leaves
 * that field and all later ones null. Counts such as favourites and goodsCount are kept as text.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionStore {
	public int storeid;//店铺id
	public String title;//标题
	public String avavtar;//头像
	public  String level;//等级
	public String auth; //是否有认证
	public String favourites;//喜欢人数
	public String goodsCount;//商品数量
	/**
	 * This field is not read from JSON and starts as false.
	 */
	public boolean isCollection = false;
	public CollectionStore(JSONObject jsonObject){
		try {
			storeid = jsonObject.getInt("id");
			title = jsonObject.getString("title");
			avavtar = jsonObject.getString("avatar");
			level = jsonObject.getString("level");
			auth = jsonObject.getString("auth");
			favourites = jsonObject.getString("favourites");
			goodsCount = jsonObject.getString("goodsCount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
