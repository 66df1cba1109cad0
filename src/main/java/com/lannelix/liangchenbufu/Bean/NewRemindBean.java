/*
 * Parses a JSON response string into a list of NewRemind entries from data.hongrendianlist on
 * status 200, or an error reason otherwise. On page 1 it also reads pageAll and four NewRemind
 * objects.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.NewRemind;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRemindBean {

    public int status;//=200成功
    public String reason;//错误时候的提示
    public int pageAll;//分页全部
    public NewRemind remind_zan;//赞
    public NewRemind remind_comment;//评论
    public NewRemind remind_focus;//关注
    public NewRemind remind_collection;//收藏
    public List<NewRemind> newRemindList;

    public NewRemindBean(String result, int page) {
        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            switch (status) {
                case 200:
                    // Created before data is read, so on status 200 the list is at least empty,
                    // while other statuses leave it null.
                    newRemindList = new ArrayList<>();
                    JSONObject data = json.getJSONObject("data");
                    if (page == 1) {
                        // pageAll is read only on page 1 and stays 0 on later pages.
                        pageAll = data.getInt("pageAll");
                        // Keys map to fields as favourite to remind_collection, focus to
                        // remind_focus, comment to remind_comment and agree to remind_zan. All
                        // four are built into locals and assigned only after every one parses, so
                        // a missing key leaves all four fields null.
                        NewRemind remind_collection = new NewRemind(data.getJSONObject("favourite"));
                        NewRemind remind_focus = new NewRemind(data.getJSONObject("focus"));
                        NewRemind remind_comment = new NewRemind(data.getJSONObject("comment"));
                        NewRemind remind_zan = new NewRemind(data.getJSONObject("agree"));
                        this.remind_collection = remind_collection;
                        this.remind_focus = remind_focus;
                        this.remind_comment = remind_comment;
                        this.remind_zan = remind_zan;
                    }

                    // Read on every page; on page 1 it comes after the four objects, so a failure
                    // there also skips this list.
                    JSONArray hongrendianlist = data.getJSONArray("hongrendianlist");
                    int length = hongrendianlist.length();
                    for (int i = 0; i < length; i++) {
                        NewRemind newRemind = new NewRemind(hongrendianlist.getJSONObject(i));
                        newRemindList.add(newRemind);
                    }
                    break;
                default:
                    reason = json.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
