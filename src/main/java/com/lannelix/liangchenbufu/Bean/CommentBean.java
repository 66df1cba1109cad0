/*
 * Parses one page of comments. For status 200 it reads the page count, the current page from
 * "pageNow", the total count and the "comment" array, turning each element into a CommentDetail.
 * Any other status leaves commentDetailList null and every number zero.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CommentDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean {

    public int status;
    public List<CommentDetail> commentDetailList;
    public int pageAll;
    public int page;
    public int count;

    public CommentBean(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            status = json.getInt("status");
            switch (status){
                case 200:
                    // The list is created before the page numbers are read, so any failure inside
                    // "data" still leaves it non-null, though possibly empty.
                    commentDetailList = new ArrayList<>();
                    JSONObject dataJs = json.getJSONObject("data");
                    pageAll = dataJs.getInt("pageAll");
                    page = dataJs.getInt("pageNow");
                    count = dataJs.getInt("count");
                    JSONArray jsonArray = dataJs.getJSONArray("comment");
                    int jsonArrayLen = jsonArray.length();
                    for (int i=0;i<jsonArrayLen;i++){
                        JSONObject commentJs = jsonArray.getJSONObject(i);
                        CommentDetail comment = new CommentDetail(commentJs);
                        commentDetailList.add(comment);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
