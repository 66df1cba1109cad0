// Stand-in for Baidu location's LocationClientOption: the options have no effect here.
package com.baidu.location;

public class LocationClientOption {
    public void setPriority(int priority) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void disableCache(boolean disable) {
    }
}
