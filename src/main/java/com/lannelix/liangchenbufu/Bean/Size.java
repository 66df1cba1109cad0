package com.lannelix.liangchenbufu.Bean;

/**
 * One size of a product's SKU list; the size and colour pickers key their maps by it.
 */
public class Size {
    public String size;

    public Size(String size) {
        this.size = size;
    }
}
