package com.lannelix.liangchenbufu.Bean;

/**
 * One hour of the snap-up time bar: the hour, its label and whether it is the picked one.
 */
public class SnapBean {
    private String time;
    private String text;
    private boolean isselect;

    public SnapBean(String time, String text, boolean isselect) {
        this.time = time;
        this.text = text;
        this.isselect = isselect;
    }

    public String getTime() {
        return time;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
