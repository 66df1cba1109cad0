package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

/**
 * Serializable pair of an image url and a selection flag, false by default.
 */
public class CameraImageView  implements Serializable{
    public String url ;
    public boolean isSelect;
}
