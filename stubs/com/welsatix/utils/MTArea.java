// Stand-in for the media SDK's rectangle (com.welsatix.utils.MTArea): x, y, width, height.
package com.welsatix.utils;

public class MTArea implements Cloneable {
    public int x, y, width, height;

    public MTArea(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public MTArea clone() throws CloneNotSupportedException {
        return new MTArea(x, y, width, height);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MTArea)) return false;
        MTArea o = (MTArea) obj;
        return x == o.x && y == o.y && width == o.width && height == o.height;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, width, height);
    }
}
