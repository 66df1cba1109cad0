/*
 * Parses a brand store page response for one page number. On status 200 it reads pageAll for every
 * page. Page 1 also reads the store header, banners, videos, optional sub-categories and share.
 * The optional goods list is read on every page. Other statuses fill reason. The inner Video class
 * reads one video object, while Branner, SonCategory, BrandGoods and Share are built by their own
 * constructors.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.BrandGoods;
import com.lannelix.liangchenbufu.entity.Branner;
import com.lannelix.liangchenbufu.entity.Share;
import com.lannelix.liangchenbufu.entity.SonCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺 实体类
 */
public class StoreBean {
    public int status;
    public String reason;
    // 页码
    public int page;
    // 页总数
    public int pageAll;
    // 分享
    public Share share;

    // 品牌id
    public int id;
    // 头像
    public String avatar;
    // 图片
    public String thumb;
    // 标题
    public String title;
    // 视频布局方式
    public int videoLayout;
    // 介绍
    public String introduce;
    // 商品数
    public int goodsCount;
    // 收藏标记
    public String favourite;
    // 收藏数
    public int favouriteCount;


    // 轮播图
    public List<Branner> brannerList;
    // 视频图
    public List<Video> videoList;
    // 分类列表
    public List<SonCategory> sonCategoryList;
    // 商品列表
    public List<BrandGoods> brandGoodsList;

    public StoreBean(String store, int pageNow) {
        try {
            // page is stored before any JSON is touched, so it holds pageNow even when the string
            // fails to parse.
            this.page = pageNow;
            JSONObject jsonObject = new JSONObject(store);
            status = jsonObject.getInt("status");
            // These two lists are created for every status, so they are empty rather than null
            // when status is not 200 or their keys are absent. videoList and brannerList are
            // created only on page 1 and stay null on later pages.
            sonCategoryList = new ArrayList<>();
            brandGoodsList = new ArrayList<>();
            // status==200 抓取信息
            switch (status) {
                case 200:
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    pageAll = data.getInt("pageAll");
                    if (pageNow == 1) {
                        videoList = new ArrayList<>();
                        brannerList = new ArrayList<>();

                        id = data.getInt("id");
                        avatar = data.getString("avatar");
                        thumb = data.getString("thumb");
                        title = data.getString("title");
                        videoLayout = data.getInt("videoLayout");
                        introduce = data.getString("introduce");
                        goodsCount = data.getInt("goodsCount");
                        favourite = data.getString("favourite");
                        favouriteCount = data.getInt("favouriteCount");

                        //轮播图 实现
                        JSONArray banner = data.getJSONArray("banner");
                        int length = banner.length();

                        for (int i = 0; i < length; i++) {
                            Branner branner = new Branner(banner.getJSONObject(i));
                            brannerList.add(branner);
                        }


                        JSONArray video = data.getJSONArray("video");
                        // 按布局方式 决定 读取 的 视频数
                        int videoLen = 0;
                        // Only layouts 1, 2 and 4 read videos, and each reads exactly that many
                        // entries; any other value, such as 3, reads none. Example: videoLayout 2
                        // reads video[0] and video[1] and ignores the rest, while an array shorter
                        // than the count throws and skips category and share.
                        switch (videoLayout) {
                            case 1:
                                videoLen = 1;
                                break;
                            case 2:
                                videoLen = 2;
                                break;
                            case 4:
                                videoLen = 4;
                                break;
                        }
                        for (int i = 0; i < videoLen; i++) {
                            // video
                            Video video1 = new Video(video.getJSONObject(i));
                            videoList.add(video1);
                        }
                        // category
                        if (data.has("category")) {
                            JSONArray category = data.getJSONArray("category");
                            int categoryLen = category.length();
                            for (int i = 0; i < categoryLen; i++) {
                                SonCategory sonCategory = new SonCategory(category.getJSONObject(i));
                                sonCategoryList.add(sonCategory);
                            }
                        }

                        // share
                        JSONObject share1 = data.getJSONObject("share");
                        share = new Share(share1);
                    }
                    // goods
                    if (data.has("goods")) {
                        JSONArray goods = data.getJSONArray("goods");
                        int goodsLen = goods.length();
                        for (int i = 0; i < goodsLen; i++) {
                            BrandGoods brandGoods = new BrandGoods(goods.getJSONObject(i));
                            brandGoodsList.add(brandGoods);
                        }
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


    // 视频图 实体类
    public class Video {
        public int videoid;
        // 视频类型
        public String type;
        // 视频小图片
        public String thumb;
        // 视频标题
        public String title;

        /**
         * Keys are read in order, so a missing one leaves that field and every later field at its
         * default of 0 or null.
         */
        public Video(JSONObject object) {
            try {
                videoid = object.getInt("videoid");
                type = object.getString("type");
                thumb = object.getString("thumb");
                title = object.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
