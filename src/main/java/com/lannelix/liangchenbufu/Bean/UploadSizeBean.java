/*
 * Accepts a response string in its constructor and reads nothing from it.
 */
package com.lannelix.liangchenbufu.Bean;

public class UploadSizeBean {

    public UploadSizeBean(String jsonString){
    }



}
