/*
 * Holds five independent strings, avatar, note, text, thumb and username, with plain accessors;
 * none is checked, and each reads as null until set, so any code showing them must allow for null.
 */
package com.lannelix.liangchenbufu.entity;

public class RightsEntity {
    private String avatar;
    private String note;
    private String text;
    private String thumb;
    private String username;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
