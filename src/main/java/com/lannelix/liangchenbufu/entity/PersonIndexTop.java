/*
 * Carries three independent strings, hrz360, thumb and thumbtext, with plain getters and setters
 * and no checks, so any value that was never set reads as null.
 */
package com.lannelix.liangchenbufu.entity;

public class PersonIndexTop {
    private String hrz360;
    private String thumb;
    private String thumbtext;

    public String getHrz360() { return hrz360; }
    public void setHrz360(String hrz360) { this.hrz360 = hrz360; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getThumbtext() { return thumbtext; }
    public void setThumbtext(String thumbtext) { this.thumbtext = thumbtext; }
}
