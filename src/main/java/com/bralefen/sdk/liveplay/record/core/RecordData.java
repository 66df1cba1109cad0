/*
 * Keeps one clip's data as plain fields, stored as passed without checks. The identity setters
 * return the object for chaining, while the fields filled after upload use void setters. Only
 * createFromRecord sets the mode, so a RecordData built with new keeps modeType 0 and is not a
 * common video.
 */
package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.liveplay.record.bean.LocalVideoInfo;

import java.util.ArrayList;

/**
 * A clip recorded in a live: its files, who recorded it in whose room, and once uploaded its id
 * and addresses. A clip of the screen recorder is a common video; its pieces name the gifts seen.
 */
public class RecordData {
    /**
     * 1 marks a clip made by the screen recorder.
     */
    public static final int MODE_TYPE_COMMON_VIDEO = 1;

    private int modeType;
    private String video;
    private String cover;
    private String author;
    private String originAuthor;
    private String originNickname;
    private String nickname;
    private String roomId;
    private long recordStreamTime;
    private String contentId;
    private String videoUrl;
    private String coverUrl;
    private int width;
    private int height;
    /**
     * Created with the object and never replaced; the getter hands out this very list.
     */
    private final ArrayList<LocalVideoInfo> localVideoInfoList = new ArrayList<LocalVideoInfo>();

    public static RecordData createFromRecord() {
        RecordData data = new RecordData();
        data.modeType = MODE_TYPE_COMMON_VIDEO;
        return data;
    }

    /**
     * Returning this allows
     * RecordData.createFromRecord().setVideo(path).setCover(cover).setRoomId(id).
     */
    public RecordData setVideo(String video) {
        this.video = video;
        return this;
    }

    public RecordData setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public RecordData setAuthor(String author) {
        this.author = author;
        return this;
    }

    public RecordData setOriginAuthor(String originAuthor) {
        this.originAuthor = originAuthor;
        return this;
    }

    public RecordData setOriginNickname(String originNickname) {
        this.originNickname = originNickname;
        return this;
    }

    public RecordData setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public RecordData setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * These return nothing, so they cannot take part in a chain and are called one by one.
     */
    public void setRecordStreamTime(long recordStreamTime) {
        this.recordStreamTime = recordStreamTime;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isModeTypeCommonVideo() {
        return modeType == MODE_TYPE_COMMON_VIDEO;
    }

    /**
     * Callers add pieces straight into this list, and later readers see those changes.
     */
    public ArrayList<LocalVideoInfo> getLocalVideoInfoList() {
        return localVideoInfoList;
    }
}
