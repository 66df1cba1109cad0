/*
 * A serializable tag model with an id, a type, a title, a checked flag and optional resource ids
 * for its background and side drawables. It can also be built from a JSON object, whose "word"
 * field becomes the title and whose "type" field becomes the type.
 */
package com.lannelix.liangchenbufu.weight;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag implements Serializable {
    private static final long serialVersionUID = 2684657309332033242L;
    /**
     * 标签ID
     ***/
    public int id;
    public String type;
    /**
     * 标签内容
     ***/
    public String title;

    /**
     * Public, like id, type and title, so callers can read and write it without the getter and
     * setter.
     */
    public boolean isChecked;

    /**
     * Stays zero until set, as do the two drawable ids, since no constructor assigns them.
     */
    private int backgroundResId;
    /**
     * 左侧drawable资源ID
     ***/
    private int leftDrawableResId;
    /**
     * 右侧drawable资源ID
     ***/
    private int rightDrawableResId;

    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads "word" before "type". A missing "word" leaves both fields null, while a missing "type"
     * keeps the title and leaves type null. The error is only printed, and the id is set in either
     * case.
     */
    public Tag(int id, JSONObject data) {
        this.id = id;
        try {
            this.title = data.getString("word");
            this.type = data.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
