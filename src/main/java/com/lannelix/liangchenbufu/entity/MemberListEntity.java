/*
 * Wraps a single member list. userlist is null until the setter runs, and the getter returns that
 * same list, not a copy.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class MemberListEntity {

    private List<MemberEntity> userlist;

    public List<MemberEntity> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<MemberEntity> userlist) {
        this.userlist = userlist;
    }

}
