/*
 * Parses one response for a video detail screen, and the page number decides which part is read.
 * On status 200, page 1 yields the KcVideoDetail, built from the whole data object, plus the
 * favourite, focus and agree flags. Later pages yield only a list of CommentDetail from
 * data.comment. Other statuses keep only reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.KcVideoDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcVideoBean {
    public int status;
    public String reason;
    public KcVideoDetail kcVideoDetail;
    public String favoFuli;
    public String focusUser;
    public int agrees;
    public List<CommentDetail> commentDetailList;

    public KcVideoBean(String objString, int pageNo) {
        try {
            JSONObject jsonObject = new JSONObject(objString);

            status = jsonObject.getInt("status");

            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                // Page 1 leaves commentDetailList null, and later pages leave kcVideoDetail and
                // the flags unset, so which fields a caller can read depends on the pageNo it
                // passed.
                if (pageNo == 1) {
                    kcVideoDetail = new KcVideoDetail(data);
                    JSONObject flagJSON = data.getJSONObject("flag");
                    favoFuli = flagJSON.getString("favourite");
                    focusUser = flagJSON.getString("focus");
                    agrees = flagJSON.getInt("agree");
                } else {
                    commentDetailList = new ArrayList<>();
                    JSONArray jsonArray = data.getJSONArray("comment");

                    int len = jsonArray.length();

                    for (int i = 0; i < len; i++) {
                        CommentDetail commentDetail = new CommentDetail(jsonArray.getJSONObject(i));
                        commentDetailList.add(commentDetail);
                    }
                }
            } else {
                reason = jsonObject.getString("reason");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
