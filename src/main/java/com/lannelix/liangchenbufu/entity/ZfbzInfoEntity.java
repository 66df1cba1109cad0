/*
 * Holds three strings, cardname, tips and zfbno, each read and written through a plain getter and
 * setter with no checks. All three start null until set.
 */
package com.lannelix.liangchenbufu.entity;

public class ZfbzInfoEntity {

    private String cardname;
    private String tips;
    private String zfbno;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getZfbno() {
        return zfbno;
    }

    public void setZfbno(String zfbno) {
        this.zfbno = zfbno;
    }
}
