/*
 * Holds a parsed reply as plain getters over private fields: a status and reason at the top, and a
 * data block carrying the lesson list and one share card. Nothing here checks or fills values, so
 * a field the reply leaves out keeps its Java default, null for objects and 0 for status.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply of XinRenApi: the newcomer lessons and the card that shares the class.
 */
public class XinRenResult {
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

    /**
     * Payload of the reply; getList gives the lessons and getShare the card, and either is null
     * when the reply did not set it.
     */
    public static class DataBean {
        private List<mode> list;
        private sharemode share;

        public List<mode> getList() {
            return list;
        }

        public sharemode getShare() {
            return share;
        }
    }

    /** One lesson: content is the page that opens on a tap. */
    public static class mode {
        private String thumb;
        private String title;
        private String titlep;
        private String detail;
        private String content;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getTitlep() {
            return titlep;
        }

        public String getDetail() {
            return detail;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Values for sharing the class: link, title, picture and intro text, all kept as strings.
     */
    public static class sharemode {
        private String linkurl;
        private String shareTitle;
        private String thumb;
        private String introduce;

        public String getLinkurl() {
            return linkurl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getThumb() {
            return thumb;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
