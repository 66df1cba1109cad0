/*
 * Parses a paged JSON feed made of categories and atom items. Both constructors read status and
 * the data object. On 200 they take pageAll, build the category list only when pageNo is 1, and
 * turn each data.atom element into a list item; other statuses keep reason. The three-argument
 * form picks MoKa or Video items by type, while the two-argument form always builds Video items.
 * Any list a call does not build stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.MoKa;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JingXuanBean {
    public int status;
    public String reason;
    public int pageAll;
    public List<Category> categoryList;
    public List<Video> videoList;
    public List<MoKa> moKaList;


    public JingXuanBean(String objString, int pageNo, String type) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            // data must be present for every status because it is read before the switch; without
            // it the catch is reached with status set and reason still null.
            JSONObject data = jsonObject.getJSONObject("data");
            switch (status) {
                case 200:
                    pageAll = data.getInt("pageAll");
                    // Categories are parsed only for the first page. For pageNo 2 and up
                    // categoryList stays null, so JingXuanBean(json, 2, "video") fills only
                    // pageAll and videoList.
                    if (pageNo == 1) {
                        categoryList = new ArrayList<>();
                        JSONArray jsonArrayCategory = data.getJSONArray("category");
                        int lenCategory = jsonArrayCategory.length();
                        for (int i = 0; i < lenCategory; i++) {
                            Category catetory = new Category(jsonArrayCategory.getJSONObject(i));
                            categoryList.add(catetory);
                        }
                    }
                    // atom is read on every page, so later pages return only the items.
                    JSONArray jsonArray = data.getJSONArray("atom");
                    int len = jsonArray.length();
                    // type must not be null: a switch on a null String throws
                    // NullPointerException, and this JSONException catch does not handle it.
                    switch (type) {
                        // Only the exact text moka selects MoKa items. Any other value, such as
                        // video, falls to the Video branch, and the other list stays null.
                        case "moka":
                            moKaList = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                MoKa moKa = new MoKa(jsonArray.getJSONObject(i));
                                moKaList.add(moKa);
                            }
                            break;

                        default:
                            videoList = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                Video video = new Video(jsonArray.getJSONObject(i));
                                videoList.add(video);
                            }
                            break;
                    }

                    break;

                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the three-argument constructor without the type switch, so atom elements always
     * become Video and moKaList stays null.
     */
    public JingXuanBean(String objString, int pageNo) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            JSONObject data = jsonObject.getJSONObject("data");
            switch (status) {
                case 200:
                    pageAll = data.getInt("pageAll");
                    if (pageNo == 1) {
                        categoryList = new ArrayList<>();
                        JSONArray jsonArrayCategory = data.getJSONArray("category");
                        int lenCategory = jsonArrayCategory.length();
                        for (int i = 0; i < lenCategory; i++) {
                            Category catetory = new Category(jsonArrayCategory.getJSONObject(i));
                            categoryList.add(catetory);
                        }
                    }
                    JSONArray jsonArray = data.getJSONArray("atom");
                    int len = jsonArray.length();
                    videoList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        Video video = new Video(jsonArray.getJSONObject(i));
                        videoList.add(video);
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class Category {
        public int catid;
        public String catname;
        public String type;

        /**
         * A missing type key leaves catid and catname set and type null.
         */
        public Category(JSONObject object) {
            try {
                catid = object.getInt("catid");
                catname = object.getString("catname");
                type = object.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
