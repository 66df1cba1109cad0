// Stand-in for xUtils 2's RequestParams: query, body (text or file) and header parameters, kept in order.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    public final List<String[]> queryParams = new ArrayList<>();
    public final List<String[]> bodyParams = new ArrayList<>();
    public final List<Object[]> fileParams = new ArrayList<>();
    public final List<String[]> headers = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[]{name, file});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }
}
