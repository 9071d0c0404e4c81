/*
 * Stand-in for xUtils 2's RequestParams (not served here): the headers, query-string and body
 * parameters of one request, in the order they were added.
 */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> queryStringParams = new LinkedHashMap<String, String>();
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueryStringParams() {
        return queryStringParams;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
