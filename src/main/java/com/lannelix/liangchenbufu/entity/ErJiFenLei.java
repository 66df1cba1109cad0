/*
 * Parses a category and its child categories: catid, catname and thumb first, then each
 * "sonCategory" array element into a SonCategory, kept in array order.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErJiFenLei {

	public int catid;
	public String catname;
	public String thumb;
	public List<SonCategory> sonCategoryList;


	public ErJiFenLei(JSONObject obj){
		try {
			catid = obj.getInt("catid");
			catname = obj.getString("catname");
			thumb = obj.getString("thumb");

			JSONArray jsonArray = obj.getJSONArray("sonCategory");
			int jsonArrayLength = jsonArray.length();
			// Created after the three scalar keys parse, so a failure there leaves the list null;
			// an empty array gives an empty list.
			sonCategoryList = new ArrayList<SonCategory>();
			for (int i = 0; i<jsonArrayLength; i++) {
				SonCategory sonCategory = new SonCategory(jsonArray.getJSONObject(i));
				sonCategoryList.add(sonCategory);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * As an inner non-static class, each SonCategory needs an enclosing ErJiFenLei, so outside
	 * code must create one with outer.new SonCategory(...).
	 */
	public  class SonCategory{
		public int catid;
		public String catname;
		public String thumb;
		/**
		 * A bad child catches its own JSONException and keeps default fields, but the parent loop
		 * still adds it.
		 */
		public SonCategory(JSONObject obj){
			try {
				catid = obj.getInt("catid");
				catname = obj.getString("catname");
				thumb = obj.getString("thumb");
			}   catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
