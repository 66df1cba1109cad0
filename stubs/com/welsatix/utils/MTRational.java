// Stand-in for the media SDK's fraction (com.welsatix.utils.MTRational): numerator / denominator.
package com.welsatix.utils;

public class MTRational implements Cloneable {
    public int num, den;

    public MTRational(int num, int den) {
        this.num = num;
        this.den = den;
    }

    @Override
    public MTRational clone() throws CloneNotSupportedException {
        return new MTRational(num, den);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MTRational)) return false;
        MTRational o = (MTRational) obj;
        return num == o.num && den == o.den;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(num, den);
    }
}
