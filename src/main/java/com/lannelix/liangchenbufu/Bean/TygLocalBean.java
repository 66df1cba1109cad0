/*
 * Getters and setters only, with no checks or formatting on any value.
 */
package com.lannelix.liangchenbufu.Bean;

/**
 * One local showroom card: its picture, name, shop number and address.
 */
public class TygLocalBean {
    /**
     * The picture is kept as an int rather than as a link, so the view that shows it must resolve
     * the number itself; it is 0 until set.
     */
    private int img;
    private String name;
    private String num;
    private String local;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }
}
