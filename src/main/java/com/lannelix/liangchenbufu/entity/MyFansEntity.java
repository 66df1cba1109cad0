/*
 * Serializable holder for a father-info entity, a fan-count entity and two lists, all null until
 * set. No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes it. Any non-null nested value must itself be serializable for writing to succeed.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;
import java.util.List;

public class MyFansEntity implements Serializable {


    private FatherInfoEntity fatherInfo;//直接父亲信息
    private FanCountEntity fanCount;//总计
    private List<BaseFansEntity> members;
    private List<LogfansEntity> logfans;


    public FanCountEntity getFanCount() {
        return fanCount;
    }

    public void setFanCount(FanCountEntity fanCount) {
        this.fanCount = fanCount;
    }

    public FatherInfoEntity getFatherInfo() {
        return fatherInfo;
    }

    public void setFatherInfo(FatherInfoEntity fatherInfo) {
        this.fatherInfo = fatherInfo;
    }

    public List<BaseFansEntity> getMembers() {
        return members;
    }

    public void setMembers(List<BaseFansEntity> members) {
        this.members = members;
    }

    public List<LogfansEntity> getLogfans() {
        return logfans;
    }

    public void setLogfans(List<LogfansEntity> logfans) {
        this.logfans = logfans;
    }


}
