/*
 * Builds a person profile from a JSONObject, reading counts, level, sharing text, images, identity
 * and note fields. The one-argument constructor reads only this base set. The two-argument one
 * also reads focus and showid and, when type is 1, realname, a Tag list from moka_description and
 * two moka strings. The no-argument constructor leaves everything unset. Keys are read in order
 * and the first JSONException stops reading, so only the fields before the failing key are filled.
 */
package com.lannelix.liangchenbufu.entity;

import com.lannelix.liangchenbufu.weight.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人详情类
 */

public class PersonDetail {

    /**
     * fanCount is read from the fans key and focusCount from focusCount; both stay 0 if parsing
     * stops before them.
     */
    public int fanCount,focusCount;
    public String level,introduce,shareText,shareTitle,thumb,linkurl,auth,username,avatar,note,gender,focus,showid,mokaThumb,mokaUrl,realname;
    public int userid;
    public List<Tag> tagList;

    public PersonDetail(JSONObject ob) {
        try {
            fanCount = ob.getInt("fans");
            focusCount = ob.getInt("focusCount");
            level = ob.getString("level");
            // userid is optional: a missing or JSON null value leaves it 0 instead of aborting the
            // parse.
            if (!ob.isNull("userid")){
                userid=ob.getInt("userid");
            }
            introduce=ob.getString("introduce");
            shareText=ob.getString("shareText");
            shareTitle=ob.getString("shareTitle");
            thumb=ob.getString("thumb");
            linkurl=ob.getString("linkurl");
            auth=ob.getString("auth");
            username=ob.getString("username");
            avatar=ob.getString("avatar");
            note=ob.getString("note");
            gender=ob.getString("gender");
            if (!ob.isNull("focus")){

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PersonDetail(JSONObject jsonObject, int type) {
        try {
            fanCount = jsonObject.getInt("fans");
            focusCount = jsonObject.getInt("focusCount");
            if (!(jsonObject.getString("level") == null)) {
                level = jsonObject.getString("level");
            }
            if (!jsonObject.isNull("userid")) {
                userid = jsonObject.getInt("userid");
            }
            introduce = jsonObject.getString("introduce");
            shareText = jsonObject.getString("shareText");
            shareTitle = jsonObject.getString("shareTitle");
            thumb = jsonObject.getString("thumb");
            linkurl = jsonObject.getString("linkurl");
            auth = jsonObject.getString("auth");
            username = jsonObject.getString("username");
            avatar = jsonObject.getString("avatar");
            note = jsonObject.getString("note");
            gender = jsonObject.getString("gender");

            if (jsonObject != null) {
                // Unlike userid, focus and showid are required here: if either is missing, the
                // exception skips every later field, including the whole type 1 block.
                focus = jsonObject.getString("focus");
            }
            showid = jsonObject.getString("showid");
            if (type==1){
                realname = jsonObject.getString("realname");
                tagList=new ArrayList<>();
                JSONArray jsonArray=jsonObject.getJSONArray("moka_description");
                int len=jsonArray.length();
                // Each Tag gets its array index as first argument, so for ["a","b"] the tags are
                // built as (0,"a") and (1,"b"), all marked checked.
                for (int i=0;i<len;i++){
                    String tagName=jsonArray.getString(i);
                    Tag tag=new Tag(i,tagName);
                    tag.isChecked=true;
                    tagList.add(tag);
                }
                mokaUrl=jsonObject.getString("moka");
                mokaThumb=jsonObject.getString("mokaThumb");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PersonDetail(){}

}
