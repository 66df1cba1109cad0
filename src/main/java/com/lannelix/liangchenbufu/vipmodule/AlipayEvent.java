/*
 * Mutable holder for the outcome of a payment call: two result strings, an integer payEvent and a
 * success flag. The constructor sets all four at once, each setter can replace one afterwards, and
 * toString prints them all, for example for logging.
 */
package com.lannelix.liangchenbufu.vipmodule;

public class AlipayEvent {
    private String resultStatus;
    private String resultInfo;
    /**
     * Kept as a plain int; nothing in this class checks its range or meaning.
     */
    private int payEvent;
    private boolean success;

    public AlipayEvent(String resultStatus, String resultInfo, int payEvent, boolean success) {
        this.resultStatus = resultStatus;
        this.resultInfo = resultInfo;
        this.payEvent = payEvent;
        this.success = success;
    }

    public int getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(int payEvent) {
        this.payEvent = payEvent;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    @Override
    public String toString() {
        // Both strings are wrapped in single quotes, and a null string prints as 'null' rather
        // than throwing.
        return "AlipayEvent{" +
                "resultStatus='" + resultStatus + '\'' +
                ", resultInfo='" + resultInfo + '\'' +
                ", payEvent=" + payEvent +
                ", success=" + success +
                '}';
    }
}
