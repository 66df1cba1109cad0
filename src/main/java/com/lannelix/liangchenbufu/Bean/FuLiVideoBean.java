/*
 * Parses a welfare-video JSON response into public fields, and the page number decides which part
 * of "data" is read. Page 1 fills the video detail and the favourite, focus and agree flags. Any
 * other page fills only the comment list, so a caller must read the fields that match the page it
 * asked for. A non-200 status fills only reason, and a JSONException is printed, leaving any field
 * not yet assigned at its default.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.FuLiVideoDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 福利视频
 */

public class FuLiVideoBean {
    public FuLiVideoDetail fuLiVideoDetail;

    public List<CommentDetail> commentDetailList;

    public String favoFuli;

    public String focusUser;

    public int agrees;

    /**
     * Read first; 200 means data was parsed, any other value means only reason was read.
     */
    public int status;

    public String reason;

    public FuLiVideoBean(String jsonStr,int page) {
        try {
            JSONObject j = new JSONObject(jsonStr);
            status = j.getInt("status");
            if (status ==200){
                JSONObject jsonObject = j.getJSONObject("data");
                // For example, page 2 leaves fuLiVideoDetail null and the three flags unset, and
                // fills commentDetailList instead.
                if (page == 1){
                    fuLiVideoDetail = new FuLiVideoDetail(jsonObject);
                    JSONObject jsonObject1 =jsonObject.getJSONObject("flag");
                    favoFuli = jsonObject1.getString("favourite");
                    focusUser = jsonObject1.getString("focus");
                    agrees = jsonObject1.getInt("agree");
                }else {
                    commentDetailList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("comment");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        CommentDetail commentDetail = new CommentDetail(jsonArray.getJSONObject(i));
                        commentDetailList.add(commentDetail);
                    }
                }

            }else {
                reason = j.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
