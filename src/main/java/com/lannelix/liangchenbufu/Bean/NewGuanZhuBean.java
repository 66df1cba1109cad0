/*
 * Builds two lists of GuanZhuUser from a JSON response string: one from data.user and, only when
 * pageAll is 1, a recommended list from data.recommendUser together with its icon and title. Each
 * GuanZhuUser parses its nested NewGuanZhuUser and its GuanZhuVideo list itself. The status goes
 * into state and reason is read unconditionally, and no status check guards the parsing of data.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.GuanZhuVideo;
import com.lannelix.liangchenbufu.entity.NewGuanZhuUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新关注
 */
public class NewGuanZhuBean {

    public int page;
    public int state;
    public String reason;
    public int pageAll;
    public String recommendUserIcon;//推荐用户的图标
    public String title;//推荐用户提示文字
    public List<GuanZhuUser> guanZhuUserList;//关注用户List
    public List<GuanZhuUser> recommendGuanZhuUserList;//推荐关注用户list

    public NewGuanZhuBean(String s) {
        try {
            // Both lists are created before any parsing, so they are never null, only empty or
            // partly filled when a JSONException is caught.
            guanZhuUserList = new ArrayList<>();
            recommendGuanZhuUserList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(s);
            state = jsonObject.getInt("status");
            // reason must be present even on success; without it the exception skips all of data,
            // leaving pageAll 0 and both lists empty.
            reason = jsonObject.getString("reason");
            JSONObject data = jsonObject.getJSONObject("data");
            pageAll = data.getInt("pageAll");


            JSONArray user = data.getJSONArray("user");
            int length = user.length();
            for (int i = 0; i < length; i++) {
                GuanZhuUser guanZhuUser = new GuanZhuUser(user.getJSONObject(i));
                guanZhuUserList.add(guanZhuUser);
            }

            // The check uses pageAll from the response: with pageAll 3, recommendUserIcon and
            // title stay null and the recommended list stays empty.
            if (pageAll == 1) {
                recommendUserIcon = data.getString("recommendUserIcon");
                title = data.getString("title");

                JSONArray recommendUser = data.getJSONArray("recommendUser");
                int length1 = recommendUser.length();

                for (int i = 0; i < length1; i++) {
                    GuanZhuUser guanZhuUser1 = new GuanZhuUser(recommendUser.getJSONObject(i));
                    // Only the first recommended entry gets isFrist, and every recommended entry
                    // gets isRecommend; entries from data.user keep both false.
                    if (i == 0) {
                        guanZhuUser1.isFrist = true;
                    }
                    guanZhuUser1.isRecommend = true;
                    recommendGuanZhuUserList.add(guanZhuUser1);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner (non-static) class, created by the outer constructor for both the plain and the
     * recommended lists.
     */
    public class GuanZhuUser {
        public boolean isFrist;//是否第一条
        public boolean isRecommend;//是否推荐的列表
        public String type;
        public int count;
        public String lastUploadTime;
        public String new_update;//是否更新
        public List<GuanZhuVideo> videoList;
        public NewGuanZhuUser user;

        public GuanZhuUser(JSONObject user) {
            try {
                videoList = new ArrayList<>();

                // The nested user object is parsed first, so if it is missing none of count, type
                // or the videos are read and videoList stays empty.
                NewGuanZhuUser user1 = new NewGuanZhuUser(user.getJSONObject("user"));//用户信息转bean
                this.user = user1;

                count = user.getInt("count");
                lastUploadTime = user.getString("lastUploadTime");
                // The JSON key "new" is stored in new_update.
                new_update = user.getString("new");
                // type has to be read before the loop because every GuanZhuVideo is constructed
                // with it.
                type = user.getString("type");
                JSONArray video = user.getJSONArray("video");
                for (int i = 0; i < video.length(); i++) {
                    GuanZhuVideo video1 = new GuanZhuVideo(video.getJSONObject(i), type);
                    videoList.add(video1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
