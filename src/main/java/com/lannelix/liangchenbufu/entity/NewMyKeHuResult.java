/*
 * Models a response made of a status string, a reason string and a nested Data payload. Data
 * carries an avatar, several counts and their matching new-item values, a Parentuser, a page
 * total, a Fans list, and tip and filter fields. Every member is a plain field behind a getter and
 * setter, so nothing is parsed, checked or derived here. Any field left unset stays null, or 0 for
 * the two int fields.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class NewMyKeHuResult {

    private String status;
    private String reason;
    /**
     * Stays null until setData is called, so reading through getData() without a check throws
     * NullPointerException when no payload was set.
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing NewMyKeHuResult
     * and has to be created from one, for example result.new Data(), rather than with a bare new
     * Data().
     */
    public class Data {
        private String avatar;
        /**
         * The counts and the matching New fields are held as strings, so any arithmetic or
         * comparison on them needs a parse by the caller first.
         */
        private String fansCount;
        private String dainzhuCount;
        private String tiefenCount;
        private String fensiCount;
        private String dainzhuNew;
        private String tiefenNew;
        private String fensiNew;
        private Parentuser parentuser;
        /**
         * One of the two primitive fields: it reads 0, not null, when never set.
         */
        private int pageAll;
        /**
         * setFanslist stores the given list reference itself rather than a copy, so later changes
         * to that list show through getFanslist.
         */
        private List<Fans> fanslist;
        private String tipshow;
        private String tip;
        private String parentempty;
        private int isFilterButton;

        public int getIsFilterButton() {
            return isFilterButton;
        }

        public void setIsFilterButton(int isFilterButton) {
            this.isFilterButton = isFilterButton;
        }

        public String getDainzhuNew() {
            return dainzhuNew;
        }

        public void setDainzhuNew(String dainzhuNew) {
            this.dainzhuNew = dainzhuNew;
        }

        public String getTiefenNew() {
            return tiefenNew;
        }

        public void setTiefenNew(String tiefenNew) {
            this.tiefenNew = tiefenNew;
        }

        public String getFensiNew() {
            return fensiNew;
        }

        public void setFensiNew(String fensiNew) {
            this.fensiNew = fensiNew;
        }

        public String getTipshow() {
            return tipshow;
        }

        public void setTipshow(String tipshow) {
            this.tipshow = tipshow;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getParentempty() {
            return parentempty;
        }

        public void setParentempty(String parentempty) {
            this.parentempty = parentempty;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getDainzhuCount() {
            return dainzhuCount;
        }

        public void setDainzhuCount(String dainzhuCount) {
            this.dainzhuCount = dainzhuCount;
        }

        public String getTiefenCount() {
            return tiefenCount;
        }

        public void setTiefenCount(String tiefenCount) {
            this.tiefenCount = tiefenCount;
        }

        public String getFensiCount() {
            return fensiCount;
        }

        public void setFensiCount(String fensiCount) {
            this.fensiCount = fensiCount;
        }

        public Parentuser getParentuser() {
            return parentuser;
        }

        public void setParentuser(Parentuser parentuser) {
            this.parentuser = parentuser;
        }

        public int getPageAll() {
            return pageAll;
        }

        public void setPageAll(int pageAll) {
            this.pageAll = pageAll;
        }

        public List<Fans> getFanslist() {
            return fanslist;
        }

        public void setFanslist(List<Fans> fanslist) {
            this.fanslist = fanslist;
        }
    }
}
