/*
 * Plain mutable holder pairing a method string with a nested DataBean of five minprogram* string
 * fields. Every value enters through a setter and starts as null, and nothing in this class parses
 * or checks the values.
 */
package com.lannelix.liangchenbufu.Bean;

public class MinProgram {

    private String method;
    private DataBean data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Returns the stored DataBean reference itself rather than a copy, so changes made through it
     * show up in this holder; it is null until setData is called.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be built without an outer MinProgram and attached
     * later with setData.
     */
    public static class DataBean {

        private String minprogrampath;
        private String minprogramname;
        private String minprogramtitle;
        private String minprogramdes;
        private String minprogramthumb;

        public String getMinprogrampath() {
            return minprogrampath;
        }

        public void setMinprogrampath(String minprogrampath) {
            this.minprogrampath = minprogrampath;
        }

        public String getMinprogramname() {
            return minprogramname;
        }

        public void setMinprogramname(String minprogramname) {
            this.minprogramname = minprogramname;
        }

        public String getMinprogramtitle() {
            return minprogramtitle;
        }

        public void setMinprogramtitle(String minprogramtitle) {
            this.minprogramtitle = minprogramtitle;
        }

        public String getMinprogramdes() {
            return minprogramdes;
        }

        public void setMinprogramdes(String minprogramdes) {
            this.minprogramdes = minprogramdes;
        }

        public String getMinprogramthumb() {
            return minprogramthumb;
        }

        public void setMinprogramthumb(String minprogramthumb) {
            this.minprogramthumb = minprogramthumb;
        }
    }
}
