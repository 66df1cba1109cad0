/*
 * Pairs a city name with a list of strings; the constructor and setters store the given list
 * reference itself, so the caller and this bean share one list.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.List;

public class XianQuBean {

    private String cityname;

    private List<String> xianqulist;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public List<String> getXianqulist() {
        return xianqulist;
    }

    public void setXianqulist(List<String> xianqulist) {
        this.xianqulist = xianqulist;
    }

    public XianQuBean(String cityname, List<String> xianqulist) {
        this.cityname = cityname;
        this.xianqulist = xianqulist;
    }
}
