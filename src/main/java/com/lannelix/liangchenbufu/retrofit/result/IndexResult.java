package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The home page's data; its banners open a screen by type (video, dapian, fuli, topic..., a link).
 */
public class IndexResult {

    /** A banner: the id or link of what it opens, its title and what a share of it carries. */
    public static class Banner {
        private int id;
        private String type, title, linkurl, shareTitle, shareText, shareThumb, shareLinkurl;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareText() {
            return shareText;
        }

        public String getShareThumb() {
            return shareThumb;
        }

        public String getShareLinkurl() {
            return shareLinkurl;
        }
    }
}
