/*
 * Holds one topic entry. The empty constructor leaves every field null; the JSON constructor fills
 * them, treating some keys as optional and others as required.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题数据源
 */
public class ZhuanTiItem {
    public String thumb;        //封面图片
    public String id;           //专题id
    public String type;         //专题类型
    public String title;        //专题标题
    public String linkurl;      //链接地址
    public String shareThumb;   //分享图片
    public String shareTitle;   //分享标题
    public String shareText;    //分享文字描述
    public String shareLinkurl; //分享链接

    public ZhuanTiItem() {
    }

    public ZhuanTiItem(JSONObject jsonObject) {
        try {
            thumb = jsonObject.getString("thumb");
            // The id comes from "id" when present, otherwise from "topicid"; with neither key, id
            // stays null.
            if (!jsonObject.isNull("id")) {
                id = jsonObject.getString("id");
            } else if (!jsonObject.isNull("topicid")) {
                id = jsonObject.getString("topicid");
            }
            if (!jsonObject.isNull("type")) {
                type = jsonObject.getString("type");
            }
            if (!jsonObject.isNull("title")) {
                title = jsonObject.getString("title");
            }
            if (!jsonObject.isNull("linkurl")) {
                linkurl = jsonObject.getString("linkurl");
            }
            // The share keys are required: if "shareThumb" is missing, all four share fields stay
            // null while the fields read earlier keep their values. A missing "thumb" stops
            // parsing before any field is set.
            shareThumb = jsonObject.getString("shareThumb");
            shareLinkurl = jsonObject.getString("shareLinkurl");
            shareTitle = jsonObject.getString("shareTitle");
            shareText = jsonObject.getString("shareText");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
