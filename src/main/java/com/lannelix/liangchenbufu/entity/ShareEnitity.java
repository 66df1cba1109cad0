/*
 * Models one shared post as content, dateTime and name strings, one GoodsBean and one ImgListBean.
 * GoodsBean carries the goods' id, title and image address with couponMoney, price, profileMoney
 * and rewardMoney, all as strings. ImgListBean groups a logo string with a list of image addresses
 * and a list of VideoBean entries, so a post holds at most one goods item but any number of
 * pictures and videos.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class ShareEnitity {
    private String content;
    /**
     * dateTime is plain text with no format enforced, so sorting by it only works if every value
     * uses the same layout.
     */
    private String dateTime;
    private String name;
    private GoodsBean goods;
    /**
     * imgList is a single object, not a list; the actual lists live inside it as img and video.
     */
    private ImgListBean imgList;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public GoodsBean getGoods() { return goods; }
    public void setGoods(GoodsBean goods) { this.goods = goods; }
    public ImgListBean getImgList() { return imgList; }
    public void setImgList(ImgListBean imgList) { this.imgList = imgList; }

    public static class GoodsBean {
        /**
         * All money values are strings, so combining couponMoney and price needs parsing: "5" +
         * "20" concatenates to "520" rather than adding to 25.
         */
        private String couponMoney;
        private String goodsId;
        private String imageUrl;
        private String price;
        private String profileMoney;
        private String rewardMoney;
        private String title;

        public String getCouponMoney() { return couponMoney; }
        public void setCouponMoney(String couponMoney) { this.couponMoney = couponMoney; }
        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getProfileMoney() { return profileMoney; }
        public void setProfileMoney(String profileMoney) { this.profileMoney = profileMoney; }
        public String getRewardMoney() { return rewardMoney; }
        public void setRewardMoney(String rewardMoney) { this.rewardMoney = rewardMoney; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    public static class ImgListBean {
        private String logo;
        private List<String> img;
        /**
         * img and video are separate lists with no shared index, so the third image and the third
         * video need not belong together; either list may be null.
         */
        private List<VideoBean> video;

        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public List<String> getImg() { return img; }
        public void setImg(List<String> img) { this.img = img; }
        public List<VideoBean> getVideo() { return video; }
        public void setVideo(List<VideoBean> video) { this.video = video; }
    }

    /** A shared video: its address, name, cover picture and frame ("1" full width). */
    public static class VideoBean {
        private String url;
        private String name;
        private String imgUrl;
        /**
         * videoCss is a String, so a frame test compares text, as in "1".equals(videoCss).
         */
        private String videoCss;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getVideoCss() { return videoCss; }
        public void setVideoCss(String videoCss) { this.videoCss = videoCss; }
    }
}
