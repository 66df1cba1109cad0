/*
 * Turns one JSON object into a video record. Keys are read in the order written, and the first
 * missing or mistyped required key ends parsing with a printed stack trace. That leaves later
 * fields at null or 0; only price and goodscount may be absent or null.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionVideo {
public int id;
public String thumb;//封面
public String title;//标题
public String profile ;//佣金
public String price;//商品价格
public int goodscount;//商品数量
public String favourites;//喜欢人数
public String comments;//评论数
public int resolution;
public String avatar;  //头像
public  String type;//类型
public int userid; //用户id
public String username;//昵称
public int storeid;//店铺id
public int goodsid;//商品id
	public CollectionVideo(JSONObject obj){
		try {
			id = obj.getInt("id");
			userid = obj.getInt("userid");
			thumb = obj.getString("thumb");
			title = obj.getString("title");
			goodsid = obj.getInt("goodsid");
			resolution = obj.getInt("resolution");
			username = obj.getString("username");
			avatar = obj.getString("avatar");
			storeid = obj.getInt("storeid");
			type = obj.getString("type");
			profile = obj.getString("profile");
			// Optional: skipped when the key is absent or JSON null, so price stays null.
			if(!obj.isNull("price")) {
				price = obj.getString("price");
			}
			// When skipped, goodscount stays 0, which looks the same as a real count of zero.
			if(!obj.isNull("goodscount")) {
				goodscount = obj.getInt("goodscount");
			}
			comments = obj.getString("comments");
			favourites = obj.getString("favourites");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
