/*
 * Builds a video detail from JSON: the scalar fields first, then a Share from the nested "share"
 * object and a Comment from the "comment" value. Any failing key prints a stack trace and leaves
 * the later fields, including share and comment, null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class FuLiVideoDetail {
	public int videoid;
	public int userid;
	public String resolution;
	public String username;
	public String avatar;
	public String linkurl;
	public String thumb;
	public String introduce;
	public String addtime;
	public String comments;
	public int views;
	public int votes;
	public int agrees;
	public Share share;
	public Comment comment;
	public FuLiVideoDetail(JSONObject obj){
		try {
			videoid=obj.getInt("videoid");
			userid=obj.getInt("userid");
					resolution=obj.getString("resolution");
					 username=obj.getString("username");
					 avatar=obj.getString("avatar");
					 linkurl=obj.getString("linkurl");
					 thumb=obj.getString("thumb");
					 introduce=obj.getString("introduce");
					 addtime=obj.getString("addtime");
					 comments=obj.getString("comments");
					 views=obj.getInt("views");
					 votes=obj.getInt("votes");
					 agrees=obj.getInt("agrees");
			// share must already be a JSON object here. comment, by contrast, is taken as text and
			// parsed again, so it may arrive as JSON text.
			share = new Share(obj.getJSONObject("share"));
			String commentString = obj.getString("comment");
			comment = new Comment(new JSONObject(commentString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
