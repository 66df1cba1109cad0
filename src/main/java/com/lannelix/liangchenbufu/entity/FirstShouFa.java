/*
 * Parses a goods detail JSON object into public fields, nested Quan and Video lists, a Share and a
 * list of image strings. Reading runs top to bottom in one try block, and the first missing or
 * mistyped required key prints a stack trace and leaves every later field at its default. The
 * numbered Log calls mark progress, so the last marker in the log shows which stretch of keys
 * failed.
 */
package com.lannelix.liangchenbufu.entity;

import android.util.Log;

import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstShouFa {
	public String title;
	public String price;
	public String profile;
	public String noshare;//是否可以再次出售
	public String profileMoney;
	public int profileHeight;
	public String profilep;
	public String profileAll;
	public String url;
	public int goodsId;
	public String favourites;//是否收藏
	public String favourite;//是否显示加入购物车
	public List<String> imgList;
	public Share share;
	public String linkUrl;
	public List<Video> videoList;
	public String readmeUrl;
	public String readmeTitle;
	public int storeid ;
	public List<Quan> quanList;
	public String quanEmpty;
	public int tmall;
	public String quanMoney;
	public String click_url;
	public String buy;
	public String  open_iid;
	public String cart;
	/**
	 * An inner class, so each Video is tied to a FirstShouFa. It catches its own JSONException, so
	 * a bad entry is still added, with default fields.
	 */
	public class Video{
		public String type;
		public int videoid;
		public String thumb;
		public Video(JSONObject object){
			try {
				videoid = object.getInt("videoid");
				type = object.getString("type");
				thumb = object.getString("thumb");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Like Video, a bad entry keeps its default fields yet is still added to the list. The JSON
	 * key "url" lands in tzurl.
	 */
	public class Quan{
		public Quan(JSONObject jsonObject){
			try {
				money = jsonObject.getString("money");
				text = jsonObject.getString("text");
				time = jsonObject.getString("time");
				tzurl = jsonObject.getString("url");
				type = jsonObject.getString("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		public String money;
		public String text;
		public String time;
		public String tzurl;
		public String type;
	}
	public FirstShouFa(JSONObject obj,String detailJieKou){
		try {
			title = obj.getString("title");
			price = obj.getString("price");
			Log.i(Contant.TAG, "跳转\t");
			profileMoney = obj.getString("profileMoney");
			profileHeight = obj.getInt("profileHeight");
			profilep = obj.getString("profilep");
			profileAll = obj.getString("profileAll");
			// Created early, so videoList is non-null once parsing gets this far, even if the
			// "video" array is never reached.
			videoList = new ArrayList<Video>();
			Log.i(Contant.TAG, "跳转1\t");
			goodsId = obj.getInt("goodsid");
			profile = obj.getString("profile");
			open_iid = obj.getString("open_iid");
			readmeTitle = obj.getString("readmeTitle");
			Log.i(Contant.TAG, "跳转2\t");
			url = obj.getString("detail");
			storeid = obj.getInt("storeid");
			// tmall stays 0 when the key is absent or null.
			if(!obj.isNull("tmall")) {
				tmall = obj.getInt("tmall");
			}
			quanEmpty = obj.getString("quanEmpty");
			quanMoney = obj.getString("quanMoney");
			Log.i(Contant.TAG, "跳转3\t");
			noshare = obj.getString("noshare");
			// quanList exists before its array is read, and an empty "quan" array gives an empty
			// list.
			quanList = new ArrayList<FirstShouFa.Quan>();
			JSONArray quan = obj.getJSONArray("quan");
			for (int i = 0; i < quan.length(); i++) {
				Quan quanbean = new Quan(quan.getJSONObject(i));
				quanList.add(quanbean);
			}
			click_url = obj.getString("click_url");
			Log.i(Contant.TAG, "跳转4\t");
			String flag = obj.getString("flag");
			// flag is read as text and parsed again, so it may hold JSON text; only its favourite
			// key is kept.
			favourite = new JSONObject(flag).getString("favourite");
			// imgList is created only here, so a failure at any earlier key leaves it null.
			imgList = new ArrayList<String>();
			// The same re-parse as flag: the share value is taken as text, parsed, and handed to
			// Share.
			JSONObject s_share = new JSONObject(obj.getString("share"));
			share = new Share(s_share);
			// Each thumb element is kept as a string, in array order.
			JSONArray thumbjsonArray = obj.getJSONArray("thumb");
			int thumbjsonArrayLength = thumbjsonArray.length();
			
			for(int i = 0; i < thumbjsonArrayLength; i++){
				String jpg = thumbjsonArray.getString(i);
				imgList.add(jpg);
			}
			linkUrl = obj.getString("linkurl");
			JSONArray jsonArray = obj.getJSONArray("video");
			int jsonArrayLength = jsonArray.length();
			
			for(int i = 0; i <jsonArrayLength; i++){
				Video video = new Video(jsonArray.getJSONObject(i));
				videoList.add(video);
			}
			
			// readmeUrl and buy are optional and stay null when absent or JSON null.
			if(!obj.isNull("readmeUrl")){
				readmeUrl = obj.getString("readmeUrl");
			}

			if(!obj.isNull("buy")){
				 buy = obj.getString("buy");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
