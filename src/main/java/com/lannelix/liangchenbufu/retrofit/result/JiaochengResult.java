/*
 * Decodes a list of video items: status, reason and a DataBean holding only videolist, with no
 * page count. Each VideoItem has its own link, picture, titles, view count and avatar, plus a
 * nested ShareItem with its own title, introduce text, link and picture.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

public class JiaochengResult {
    private int status;
    private String reason;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoItem> videolist;

        public List<VideoItem> getVideolist() {
            return videolist;
        }
    }

    public static class VideoItem {
        private String linkurl;
        /**
         * share is a separate object and may be null when the reply omits it, independent of the
         * item's own linkurl.
         */
        private ShareItem share;
        private String avatar;
        private String title;
        private String titlep;
        /**
         * views is a String, so any numeric use needs parsing.
         */
        private String views;
        private String thumb;

        public String getLinkurl() {
            return linkurl;
        }

        public ShareItem getShare() {
            return share;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getTitlep() {
            return titlep;
        }

        public String getViews() {
            return views;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public static class ShareItem {
        private String shareTitle;
        private String linkurl;
        private String introduce;
        private String thumb;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
