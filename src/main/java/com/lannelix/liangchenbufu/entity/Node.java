/*
 * Pairs two strings, count and starCount, set together by the single two-argument constructor and
 * changeable afterwards through setters; there is no no-argument constructor, so both must be
 * given.
 */
package com.lannelix.liangchenbufu.entity;

public class Node {

    public Node(String count, String starCount) {
        this.count = count;
        this.starCount = starCount;
    }

    private String count;
    private String starCount;
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStarCount() {
        return starCount;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }
}
