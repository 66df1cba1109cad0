package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * A page of the shop's videos: status 200 with pageAll and videolist, else a reason.
 */
public class TygVideoResult {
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
        private int pageAll;
        private List<Video> videolist;

        public int getPageAll() {
            return pageAll;
        }

        public List<Video> getVideolist() {
            return videolist;
        }
    }

    /** One video; typep "1" sells goods of a platform (tmall "0" Taobao), else of the shop. */
    public static class Video {
        private int videoid;
        private String thumb, title, price, tmall, type, typep;

        public int getVideoid() {
            return videoid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getTmall() {
            return tmall;
        }

        public String getType() {
            return type;
        }

        public String getTypep() {
            return typep;
        }
    }
}
