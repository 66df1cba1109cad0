// Stand-in for Baidu location's BDLocation. Here it is always "no fix": no address or city, and the
// coordinates Baidu reports without a fix (4.9E-324).
package com.baidu.location;

public class BDLocation {
    public String getAddrStr() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }
}
