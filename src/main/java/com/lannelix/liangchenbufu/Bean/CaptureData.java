/*
 * Holds one scan result string behind a plain getter and setter.
 */
package com.lannelix.liangchenbufu.Bean;

public class CaptureData {
    private String result;

    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
