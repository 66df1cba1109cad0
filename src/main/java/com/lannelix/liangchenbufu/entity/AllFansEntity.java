/*
 * Serializable wrapper holding one list of BaseFansEntity members, stored and returned by
 * reference, and null until set.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;
import java.util.List;

public class AllFansEntity implements Serializable {
    private List<BaseFansEntity> members;

    public List<BaseFansEntity> getMembers() {
        return members;
    }

    public void setMembers(List<BaseFansEntity> members) {
        this.members = members;
    }
}
