/*
 * Parses a comment page: the totals count and pageAll, then each element of the "comment" array
 * into a CommentDetail, kept in array order.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
	public int commentAllPage;//全部评论页数
	public int count;//全部评论
	public List<CommentDetail> commentDetailList;
	public Comment(JSONObject jsonObject){
		try {
			count = jsonObject.getInt("count");
			commentAllPage = jsonObject.getInt("pageAll");
			JSONArray jsonArray = jsonObject.getJSONArray("comment");
			int jsonArrayLength = jsonArray.length();
			// The list is created only after both totals parse, so a missing total leaves
			// commentDetailList null; an empty array gives an empty list.
			commentDetailList = new ArrayList<CommentDetail>();
			
			for(int i =0;i<jsonArrayLength;i++){
				// If getJSONObject fails on an element, the loop ends and the entries added before
				// it are kept.
				CommentDetail commentDetail = new CommentDetail(jsonArray.getJSONObject(i));
				commentDetailList.add(commentDetail);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
