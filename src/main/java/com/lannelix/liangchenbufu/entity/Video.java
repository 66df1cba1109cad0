/*
 * Parses one feed entry, and the entry's JSON "type" decides which keys are read. For "xiaodian"
 * it reads only a thumb, a shop goods id and a price. For a fixed group of video-like types it
 * reads ids, author, counts and optional extras. Any other type string reads link and share fields
 * instead. Fields a branch does not read stay null or 0. The class implements Serializable, so the
 * whole entry can be passed as one serialized object.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Serializable {
    public int id, resolution, storeId, userId, goodsId;
    /**
     * Counts such as comments, agrees, favourites and views are kept as strings, as sent, not as
     * numbers.
     */
    public String type, title, linkurl, shareThumb, shareLinkurl, shareTitle, shareText, thumb, shoufa, shangxin,
            avatarf, userName, comments, agrees, favourites, price, views
            ,date;
    public boolean isUser;
    public String introduce;
    public int xdgoodsid;
    public Video(JSONObject object) {
        try {
            // type is required. If it is missing, getString throws before the switch and every
            // field stays unset.
            type = object.getString("type");
            switch (type) {

                // Shop entries read only these three keys, so id, title and the author fields stay
                // null or 0.
                case "xiaodian":
                    thumb = object.getString("thumb");
                    xdgoodsid = object.getInt("xdgoodsid");
                    price = object.getString("price");
                    break;
                // These seven types share one branch. resolution, id, username, avatar, title,
                // thumb, comments, agrees and storeid are required, and the other keys are read
                // only when present and not JSON null.
                case "video":
                case "fuli":
                case "kcvideo":
                case "suit":
                case "dapian":
                case "shangxin":
                case "vr":
                    resolution = object.getInt("resolution");

                    id = object.getInt("id");
                    if (!object.isNull("goodsid")) {
                        goodsId = object.getInt("goodsid");
                    }
                    if (!object.isNull("userid")) {
                        userId = object.getInt("userid");
                    }
                    if (!object.isNull("shangxin")) {
                        shangxin = object.getString("shangxin");
                    }
                    userName = object.getString("username");
                    // The JSON key "avatar" is stored in avatarf.
                    avatarf = object.getString("avatar");
                    title = object.getString("title");
                    thumb = object.getString("thumb");
                    comments = object.getString("comments");
                    agrees = object.getString("agrees");
                    if(!object.isNull("favourites")){
                        favourites = object.getString("favourites");
                    }

                    // storeid is required even though goodsid and userid before it are optional.
                    // An entry without it loses price, views and date.
                    storeId = object.getInt("storeid");
                    if (!object.isNull("price")) {
                        price = object.getString("price");
                    }
                    if(!object.isNull("views")){
                        views =  object.getString("views");
                    }

                    if (!object.isNull("date")){
                        date = object.getString("date");
                    }

                    break;

                // Any type string not listed above lands here. It requires linkurl and all four
                // share keys, and shoufa is the only optional key.
                default:
                    resolution = object.getInt("resolution");

                    thumb = object.getString("thumb");
                    title = object.getString("title");
                    if (!object.isNull("shoufa")) {
                        shoufa = object.getString("shoufa");
                    }
                    id = object.getInt("id");
                    linkurl = object.getString("linkurl");
                    shareThumb = object.getString("shareThumb");
                    shareLinkurl = object.getString("shareLinkurl");
                    shareTitle = object.getString("shareTitle");
                    shareText = object.getString("shareText");

                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default, for entries built in code rather than from JSON.
     */
    public Video() {
    }

    /**
     * Parses as above and marks whether the entry stands for a followed user rather than a video.
     */
    public Video(JSONObject object, boolean isUser) {
        // The JSON constructor runs first, and isUser is then set regardless of whether that parse
        // failed part way.
        this(object);
        this.isUser = isUser;
    }

}
