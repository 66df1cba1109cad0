package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface) or fastjson (managers).
 * The tutorial videos (v20/videoteacherp): status 200 with the list, 400 with a picture url as reason.
 */
public class JiaochengResult {
    private int status;
    private String reason;
    private Data data;

    public int getStatus() { return status; }
    public String getReason() { return reason; }
    public Data getData() { return data; }

    public static class Data {
        private List<VideoItem> videolist;

        public List<VideoItem> getVideolist() { return videolist; }
    }

    public static class VideoItem {
        private String title, titlep, avatar, thumb, views, linkurl;
        private ShareItem share;

        public String getTitle() { return title; }
        public String getTitlep() { return titlep; }
        public String getAvatar() { return avatar; }
        public String getThumb() { return thumb; }
        public String getViews() { return views; }
        public String getLinkurl() { return linkurl; }
        public ShareItem getShare() { return share; }
    }

    public static class ShareItem {
        private String shareTitle, linkurl, introduce, thumb;

        public String getShareTitle() { return shareTitle; }
        public String getLinkurl() { return linkurl; }
        public String getIntroduce() { return introduce; }
        public String getThumb() { return thumb; }
    }
}
