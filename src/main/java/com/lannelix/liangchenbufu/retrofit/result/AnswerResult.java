/*
 * Models a reply of a status code, reason text and a data object that pairs a list of question and
 * answer entries with one share description. The nested types hold only strings and lists. Each
 * getter returns the parsed value as it is, and returns null where the key was absent.
 */
package com.lannelix.liangchenbufu.retrofit.result;

import java.util.List;

/**
 * Reply parsed from the backend by Gson (retrofit/apiInterface): the common questions with their
 * answers, and what sharing the page sends.
 */
public class AnswerResult {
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
        /**
         * Each Mode is one question with its answer, kept in the order of the reply's array.
         */
        private List<Mode> list;
        private sharemode share;

        public List<Mode> getList() {
            return list;
        }

        public sharemode getShare() {
            return share;
        }
    }

    public static class Mode {
        private String quest;
        private String answer;

        public String getQuest() {
            return quest;
        }

        public String getAnswer() {
            return answer;
        }
    }

    /**
     * The lowercase class name can stay as it is, because only field names have to match the JSON
     * keys, not class names.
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
