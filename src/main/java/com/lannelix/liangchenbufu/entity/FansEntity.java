/*
 * Wraps a single LogfansEntity list; getLogfans returns null until setLogfans is called.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class FansEntity {

    private List<LogfansEntity> logfans;

    public List<LogfansEntity> getLogfans() {
        return logfans;
    }

    public void setLogfans(List<LogfansEntity> logfans) {
        this.logfans = logfans;
    }
}
