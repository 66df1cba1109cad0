package com.lannelix.liangchenbufu.retrofit.result;

/**
 * The goods found for a Taobao kouling being added: the screens read its title ("" for none).
 */
public class AddTaoKouLingResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
