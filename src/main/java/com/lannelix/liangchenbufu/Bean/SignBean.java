/*
 * Holds an ID card number and two sign settings with getters and setters; the boxed Boolean and
 * Integer fields read back as null, not false or 0, until they are set.
 */
package com.lannelix.liangchenbufu.Bean;

public class SignBean {
    /**
     * isNeedSign : false
     * signType : 2
     */
    private String idCardNo;
    private Boolean isNeedSign;
    private Integer signType;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public Boolean getNeedSign() {
        return isNeedSign;
    }

    public void setNeedSign(Boolean needSign) {
        isNeedSign = needSign;
    }

    public Integer getSignType() {
        return signType;
    }

    public void setSignType(Integer signType) {
        this.signType = signType;
    }
}
